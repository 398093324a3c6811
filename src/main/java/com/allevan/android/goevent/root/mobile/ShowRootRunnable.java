package com.allevan.android.goevent.root.mobile;

/**
 * Shows the root screen: the content fragment, or the left menu when the route of the day opened
 * no fragment.
 */
final class ShowRootRunnable implements Runnable {

	private GOMainMobileActivity activity;

	ShowRootRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.getCurrentFragment() == null) {
			activity.getSlidingMenu().showMenu(false);
		} else {
			activity.getSlidingMenu().showContent(false);
		}
	}
}
