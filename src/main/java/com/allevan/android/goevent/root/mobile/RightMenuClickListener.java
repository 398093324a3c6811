package com.allevan.android.goevent.root.mobile;

import android.view.View;

/**
 * The menu bar's right button opens the right menu, or closes it when it is showing.
 */
final class RightMenuClickListener implements View.OnClickListener {

	private GOMainMobileActivity activity;

	RightMenuClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.getSlidingMenu().isSecondaryMenuShowing()) {
			activity.getSlidingMenu().showContent(true);
		} else {
			activity.getSlidingMenu().showSecondaryMenu(true);
		}
	}
}
