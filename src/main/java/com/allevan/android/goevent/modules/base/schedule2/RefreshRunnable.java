/*
 * Reloads the owner's schedule, then reposts itself on the owner's handler 60 seconds later,
 * repeating until stopRefresh removes it from that handler.
 */
package com.allevan.android.goevent.modules.base.schedule2;

final class RefreshRunnable implements Runnable {
	private WhatsOnFragment owner;
	
	RefreshRunnable(WhatsOnFragment o) {
		owner = o;
	}
	
	@Override
	public final void run() {
		owner.loadSchedule();
		owner.handler.postDelayed(this, 60000L);
	}
}
