package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

/**
 * <p>
 * Callback from the Facebook session holding the checkin parameters. We then can checkin on the
 * user behalf.
 * </p>
 */
final class CheckinSessionCallback extends FacebookSessionCallback {
    
    private CheckinResultHandler callback;
    
    private String identifier;
    
    private Bundle params;
    
    private BaseCheckinFragment fragment;
    
    /**
     * @param fragment The parent fragment
     * @param facebookSessionManager The session manager originating the callback
     * @param callback The callback to run after posting the checkin
     * @param identifier String identifier of the object that is checked in
     * @param params Parameters for the feed post
     */
    CheckinSessionCallback(BaseCheckinFragment fragment, FacebookSessionManager facebookSessionManager,
            CheckinResultHandler callback, String identifier, Bundle params) {
        super(facebookSessionManager);
        
        this.fragment = fragment;
        this.callback = callback;
        this.identifier = identifier;
        this.params = params;
    }
    
    @Override
    public final void onError(Context context) {
        //Failed to log in
        this.callback.showError(FacebookRequestError.Category.AUTHENTICATION_RETRY);
    }
    
    @Override
    public final void onResumed(Context context) {
        // This callback is given no session, so it reads the active one.
        Session openSession = Session.getActiveSession();
        
        if (openSession != null) {
            Request request = new Request(openSession, "me/feed", params, HttpMethod.POST,
                    new PublishCallback(fragment, callback, identifier));
            
            fragment.publishTask = new RequestAsyncTask(request);
            fragment.publishTask.execute();
            
            // Throws if showProgressDialog was not called first, since progressDialog is then
            // null.
            fragment.progressDialog.show();
            
        } else {
            //Fail: no active session
            this.callback.showError(FacebookRequestError.Category.CLIENT);
        }
    }
    
    @Override
    public final void onCancelled(Context context) {
        //Fail (login cancelled)
        this.callback.showError(FacebookRequestError.Category.CLIENT);
    }
    
    @Override
    public final void onSessionOpened(Context context, Session session) {
        if (session != null) {
            // When hasPublishPermissions returns false, nothing is posted here; the post then only
            // happens from onResumed.
            if (hasPublishPermissions(fragment.getActivity(), session, BaseCheckinFragment.PERMISSIONS)) {
                // have permission, do the graph request
                Request request = new Request(session, "me/feed", params, HttpMethod.POST,
                        new PublishCallback(fragment, callback, identifier));
                
                fragment.publishTask = new RequestAsyncTask(request);
                fragment.publishTask.execute();
                
                fragment.progressDialog.show();
            }
            
        } else {
            //Fail: no session
            this.callback.showError(FacebookRequestError.Category.OTHER);
        }
    }    
}
