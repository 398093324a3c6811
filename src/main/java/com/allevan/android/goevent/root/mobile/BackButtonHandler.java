package com.allevan.android.goevent.root.mobile;

/**
 * Set on the sliding helper when the left menu fills the screen and serves as the home screen: a
 * back press while it is open goes on to the activity, which closes, instead of revealing the
 * content behind the menu.
 */
final class BackButtonHandler implements Runnable {

	@Override
	public final void run() {
		// Nothing is done before the activity handles the back press.
		GOMainMobileActivity.noOp();
	}
}
