package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;

/**
 * Receives the local "deezer_broadcast" and shows the Deezer popup, once per install.
 */
final class DeezerReceiver extends BroadcastReceiver {

	private GOMainMobileActivity activity;

	DeezerReceiver(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// showDeezerPopup stores the shown flag, so the popup appears only once.
		if (!activity.getSharedPreferences("goevent", Context.MODE_PRIVATE).getBoolean(PreferenceKeys.deezerPopupShownKey(), false)) {
			GOMainMobileActivity.showDeezerPopup(activity);
		}
	}
}
