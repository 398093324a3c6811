/*
 * Reloads the schedule, then posts itself again one minute later while the screen is loading or
 * not shown as the right menu.
 */
package com.allevan.android.goevent.root.mobile;

final class RefreshRunnable implements Runnable {
	
	private ScheduleFragment screen;

	RefreshRunnable(ScheduleFragment new_screen) {
		screen = new_screen;
	}

	@Override
	public final void run() {
		screen.initLoader();
		if (screen.loading || !screen.isRightMenu) {
			long delay = (long) (1000 * 60);
			screen.handler.postDelayed(screen.refreshTask, delay);
		}
	} 
}
