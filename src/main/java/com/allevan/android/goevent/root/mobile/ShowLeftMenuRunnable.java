package com.allevan.android.goevent.root.mobile;

/**
 * Shows the full-width left menu at once, without animation.
 */
final class ShowLeftMenuRunnable implements Runnable {

	private GOMainMobileActivity activity;

	ShowLeftMenuRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getSlidingMenu().showMenu(false);
	}
}
