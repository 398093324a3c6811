package com.allevan.android.goevent.modules.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.c;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.ShareData;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Class managing checkin callbacks from our facebook queries.
 * </p>
 */
public final class CheckinResultHandler {
    
    /**
     * Parent activity reference, held with a WeakReference so that we don't leak the activity.
     */
    private WeakReference<Activity> activityRef;
    
    /**
     * Application context reference, used to show the result messages.
     */
    private WeakReference<Context> contextRef;
    
    /**
     * If true, the activity will finish() once we warn the user about a successful share.
     */
    private boolean finishOnResult;
    
    /**
     * @param activity The parent activity
     * @param finishOnResult Whether to finish the activity after a successful checkin
     */
    public CheckinResultHandler(Activity activity, boolean finishOnResult) {
        // Held weakly so a pending request does not keep a closed activity alive.
        this.activityRef = new WeakReference<Activity>(activity);
        // The application context is kept separately so result toasts can still show after the
        // activity is gone.
        this.contextRef = new WeakReference<Context>(activity.getApplicationContext());
        this.finishOnResult = finishOnResult;
    }
    
    /**
     * Warn the user about a problem with the sharing operation.
     * 
     * @param cat The error category to display
     */
    public final void showError(FacebookRequestError.Category cat) {
        Context context = contextRef.get();
        
        // Once the context has been collected, the error is dropped without a message.
        if (context != null) {
            c.showShortToast(context,
                    ShareData.errorMessage(context, cat), Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * @param identifier String identifier of the object that was checked into
     */
    public final void onCheckinDone(String identifier) {
        Context context = contextRef.get();
        
        if (context != null) {
            c.showShortToast(context,
                    StringResources.getInstance(context).getString(7423),
                    -1);
            
            Activity activity = activityRef.get();
            // The activity is finished only when requested at construction and still reachable.
            if (this.finishOnResult && activity != null) {
                Intent intent = new Intent();
                // The caller reads the checked-in identifier from this extra.
                intent.putExtra("com.allevan.android.goevent.extra.CHECKIN_LABEL", identifier);
                
                activity.setResult(Activity.RESULT_OK, intent);
                
                activity.finish();
            }
        }   
    }
}
