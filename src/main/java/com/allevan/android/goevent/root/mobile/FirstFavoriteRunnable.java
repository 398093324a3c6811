package com.allevan.android.goevent.root.mobile;

/**
 * Opens the right menu after the first favorite, to show where favorites are kept.
 */
final class FirstFavoriteRunnable implements Runnable {

	private GOMainMobileActivity activity;

	FirstFavoriteRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getSlidingMenu().showSecondaryMenu(true);
	}
}
