package com.allevan.android.goevent.root.mobile;

/**
 * Opens the left menu with its sliding animation.
 */
final class OpenLeftMenuRunnable implements Runnable {

	private GOMainMobileActivity activity;

	OpenLeftMenuRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getSlidingMenu().showMenu(true);
	}
}
