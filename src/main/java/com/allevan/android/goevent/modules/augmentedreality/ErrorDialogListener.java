package com.allevan.android.goevent.modules.augmentedreality;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button of the camera error alert: the screen cannot work without the camera, so it is closed.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {

    private ArFragment fragment;

    ErrorDialogListener(final ArFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
