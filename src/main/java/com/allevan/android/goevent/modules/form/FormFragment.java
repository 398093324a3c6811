/*
 * Shows a web form inside the framework's web fragment. The address is built once from the app's
 * current language index and then cached in a field. Link handling goes to an
 * InternalLinkWebViewClient bound to this fragment, and analytics get a fixed screen name.
 */
package com.allevan.android.goevent.modules.form;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.web.InternalLinkWebViewClient;
import com.allevan.android.goevent.goframework.web.WebFragment;

import java.util.Locale;

public class FormFragment extends WebFragment {

	// ---------------------------------------------------------------------------------------------
	//
	// MEMBERS
	//
	// ---------------------------------------------------------------------------------------------

	private String url;

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ WebFragment
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	protected final String getUrl() {
		// The address is built on first use and then reused, so a language change after that does
		// not alter what this fragment loads.
		if (url == null) {
			// Locale.US keeps the language index as plain ASCII digits whatever the device locale.
			// The fragment must be attached, since getActivity() is dereferenced.
			url = String.format(
					Locale.US,
					"http://api1.forms.example/forms/festival-2014/form-0/lang-%d/%s/",
					Integer.valueOf(LanguageManager.from(getActivity().getApplicationContext())
							.getLanguageIndex()), "");
		}
		return url;
	}

	@Override
	protected WebViewClient createWebViewClient() {
		// Each call creates a new client that holds a reference to this fragment.
		return new InternalLinkWebViewClient(this);
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ GoFragment
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public String getScreenName() {
		// The argument is the constant 1, so this always yields "/form/1".
		return String.format(Locale.US, "/form/%d", Integer.valueOf(1));
	}
}
