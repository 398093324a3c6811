package com.allevan.android.goevent.modules.facebook;

import android.content.DialogInterface;

/**
 * <p>
 * Dialog cancel listener for the publish request progress dialog.
 * </p>
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    
    private BaseCheckinFragment fragment;
    
    /**
     * @param fragment The parent fragment
     */
    CancelListener(BaseCheckinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.publishTask != null) {
            // publishTask is null once PublishCallback has run, so a late cancel does nothing
            // here.
            fragment.publishTask.cancel(true);
        }
        
        // The dialog is dismissed whether or not a task was running.
        dialog.dismiss();
    }
}
