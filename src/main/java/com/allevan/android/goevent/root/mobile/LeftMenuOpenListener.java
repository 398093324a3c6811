package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.goframework.GoFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * When the left menu opens, the content fragment is hidden and the menu becomes visible. onClose
 * in the activity does the reverse.
 */
final class LeftMenuOpenListener implements SlidingMenu.OnOpenListener {

	private GOMainMobileActivity activity;

	LeftMenuOpenListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		final GoFragment fragment = activity.getCurrentFragment();
		if (fragment != null) {
			fragment.onBecomeHidden();
		}
		if (activity.leftMenuFragment != null) {
			activity.leftMenuFragment.onBecomeVisible();
		}
	}
}
