/*
 * Rebuilds the activity's menus on every broadcast it receives. It then refreshes the What's On
 * button, but only when a festival selection is stored in the "goevent" preferences.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;

/**
 * Receiver used to refresh the menus of the {@code GOMainMobileActivity}.
 */
final class ActivityRefreshReceiver extends BroadcastReceiver {

    private GOMainMobileActivity activity;

    /**
     * @param activity to refresh
     */
    ActivityRefreshReceiver(GOMainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.setupMenus();
        SharedPreferences prefs = activity.getSharedPreferences("goevent", Context.MODE_PRIVATE);
        String lastSelectedFestival = prefs.getString(PreferenceKeys.festivalSelectionKey(), null);
        // A null result means no festival was ever selected, so the button is left as it is.
        if(lastSelectedFestival != null ) {
            activity.updateWhatsOnButton();
        }
    }
}
