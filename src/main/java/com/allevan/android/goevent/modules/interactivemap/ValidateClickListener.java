/*
 * Click listener that ends the marker edit screen with action 1, where CancelClickListener passes
 * 0 instead.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

/**
 * Returns the edited title and description.
 */
final class ValidateClickListener implements View.OnClickListener {

    private EditMarkerActivity activity;

    ValidateClickListener(EditMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithAction(1);
    }
}
