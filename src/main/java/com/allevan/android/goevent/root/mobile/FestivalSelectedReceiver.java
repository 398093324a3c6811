package com.allevan.android.goevent.root.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local "festival_selected" broadcast, whose FESTIVAL_ID extra is handled like the
 * result of the festival selection screen.
 */
final class FestivalSelectedReceiver extends BroadcastReceiver {

	private GOMainMobileActivity activity;

	FestivalSelectedReceiver(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.onActivityResult(273, Activity.RESULT_OK, intent);
	}
}
