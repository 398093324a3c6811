/*
 * Click listener that ends the marker edit screen with action 0; ValidateClickListener ends it the
 * same way with action 1.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

/**
 * Leaves the marker as it was.
 */
final class CancelClickListener implements View.OnClickListener {

    private EditMarkerActivity activity;

    CancelClickListener(EditMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithAction(0);
    }
}
