package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.goframework.GoFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * When the right menu opens, the content fragment is hidden and the right menu starts loading its
 * favorites. onClose in the activity finishes the loading.
 */
final class RightMenuOpenListener implements SlidingMenu.OnOpenListener {

	private GOMainMobileActivity activity;

	RightMenuOpenListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		final GoFragment fragment = activity.getCurrentFragment();
		if (fragment != null) {
			fragment.onBecomeHidden();
		}
		if (activity.rightMenuFragment != null) {
			activity.rightMenuFragment.beginLoading();
			activity.rightMenuFragment.onBecomeVisible();
		}
	}
}
