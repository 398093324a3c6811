package com.allevan.android.goevent.modules.facebook;

import com.facebook.FacebookRequestError;
import com.facebook.Request.Callback;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Callback from the Facebook request, returning the ID of the new status if it succeeded.
 * It warns the parent callback of a successful checkin, or notifies of an error if the request
 * failed.
 * </p>
 */
final class PublishCallback implements Callback {
    
    /**
     * Callback called upon successful or unsuccessful post.
     */
    private CheckinResultHandler callback;
    
    /**
     * Id of the object that's being shared.
     */
    private String identifier;
    
    /**
     * The parent fragment, which we will ask for cleaning.
     */
    private BaseCheckinFragment fragment;
    
    /**
     * @param fragment The parent fragment, which we will ask for cleaning
     * @param callback The callback to call to manage the checkin result
     * @param identifier Id of the object that's being shared
     */
    PublishCallback(BaseCheckinFragment fragment, CheckinResultHandler callback, String identifier) {
        this.fragment = fragment;
        this.callback = callback;
        this.identifier = identifier;
    }
    
    @Override
    public final void onCompleted(Response response) {
        // Cleared first so CancelListener and showProgressDialog no longer see a running task.
        this.fragment.publishTask = null;
        
        // The dialog may already have been dismissed and nulled by dismissProgressDialog.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
        
        // With no handler, the result is dropped after cleanup.
        if (callback != null) {
            FacebookRequestError error = response.getError();
            
            if (error != null) {
                callback.showError(error.getCategory());
                
            } else {
                JSONObject object = response.getGraphObject().getInnerJSONObject();
                
                try {
                    // The returned id is only checked for presence. A reply without it counts as a
                    // failed checkin.
                    object.getString("id");
                                        
                    callback.onCheckinDone(identifier);
                    
                } catch (JSONException e) {
                    // Reported with the OTHER category, the same as a missing session.
                    callback.showError(FacebookRequestError.Category.OTHER);
                }
            }            
        }        
    }    
}
