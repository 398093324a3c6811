package com.allevan.android.goevent.root.mobile;

import android.view.View;

/**
 * The menu bar's left button: a back arrow while fragments are stacked, else the left menu toggle.
 */
final class LeftMenuClickListener implements View.OnClickListener {

	private GOMainMobileActivity activity;

	LeftMenuClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
			// As with the back key, the fragment revealed by the pop is told it is visible again.
			GOMainMobileActivity.resetSwitchingFragment(activity);
			activity.getSupportFragmentManager().popBackStack();
		} else {
			activity.getSlidingMenu().toggle();
		}
	}
}
