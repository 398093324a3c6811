/*
 * Shows HTML text fetched from the string resources using the integer ID in its arguments; when no
 * ID is given, it falls back to the parent fragment's content.
 */
package com.allevan.android.goevent.modules.schedule;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.web.WebFragment;

import java.util.Locale;

public class HtmlFragment extends WebFragment {

	@Override
	protected String getContent() {
		// INITIALISATION
		// We check that we have arguments (and keys!)
		if(getArguments() != null && getArguments().containsKey("com.allevan.android.goevent.extra.ID")) {
			// We call the Strings API
			return StringResources.getInstance(getActivity().getApplicationContext()).getField(
					getArguments().getInt("com.allevan.android.goevent.extra.ID"),
					4,
					getActivity().getApplicationContext());
		} else {
			return super.getContent();
		}
	}

	@Override
	public String getScreenName() {
		// Without arguments the screen reports NO_ANALYTICS; with arguments but no ID, the path
		// ends in -1, as in /schedule/html/-1.
		return getArguments() == null ? "NO_ANALYTICS"
				: String.format(Locale.US, "/schedule/html/%s",
						getArguments().getInt("com.allevan.android.goevent.extra.ID", -1));
	}

}
