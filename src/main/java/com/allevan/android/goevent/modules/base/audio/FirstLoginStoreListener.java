/*
 * Handles the positive button of the Deezer first-login dialog: it opens the store redirect URL in
 * whatever app handles ACTION_VIEW and logs an analytics event.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.links.ExternalApps;

final class FirstLoginStoreListener implements DialogInterface.OnClickListener {
    /**
     * Holds the context given to AudioHelper.createFirstLoginDialog, which is used both to start
     * the store activity and to reach the tracker.
     */
    private Context context;

    FirstLoginStoreListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        final String redirectUrl = ExternalApps.getRedirectUrl(this.context);

        Intent redirectStore = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));

        this.context.startActivity(redirectStore);

        // The event is logged after startActivity, so it is skipped if starting the activity
        // throws.
        AnalyticsTracker.getInstance(this.context).trackEvent("partner", "deezer", "/redirect_store/".concat("from_popup_firstlogin"));
    }
}
