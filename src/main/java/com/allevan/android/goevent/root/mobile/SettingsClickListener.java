/*
 * Click listener for the right menu that starts SettingsListActivity with the PRESENT_AS_MODAL
 * extra set to true.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.BaseClickListener;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;

/**
 * Opens the settings screen as a modal from the right menu.
 */
final class SettingsClickListener extends BaseClickListener {

	private RightMenuFragment fragment;

	SettingsClickListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// getActivity is null once the fragment is detached; the tap then does nothing rather than
		// building an intent without a context.
		if (fragment.getActivity() != null) {
			final Intent intent = new Intent(fragment.getActivity(), SettingsListActivity.class);
			// This extra makes the settings open as a modal.
			intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
			fragment.startActivity(intent);
		}
	}
}
