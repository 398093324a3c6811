package com.allevan.android.goevent.modules.facebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.RequestAsyncTask;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Base fragment for checkin in Facebook. This will display a progress dialog and have facebook
 * publish the post, but does not include any share screens.
 * </p>
 */
public abstract class BaseCheckinFragment extends GoFragment {
    
    @SuppressWarnings("unused")
    private static final String LOG_TAG = BaseCheckinFragment.class.getSimpleName();    
    
    /**
     * Permissions we need to ask for if we want to post on the user's wall.
     */
    static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    
    /**
     * Task publishing the share.
     */
    RequestAsyncTask publishTask;
    
    /**
     * Progress dialog displayed while publishing.
     */
    ProgressDialog progressDialog;
    
    /**
     * Show a progress dialog when publishing a graph post.
     */
    public final void showProgressDialog() {
        // Must be called before a checkin starts, because CheckinSessionCallback calls show() on
        // this field without a null check.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(1218));
        progressDialog.setOnCancelListener(new CancelListener(this));
        
        // If the task has not started yet, the dialog is shown later by CheckinSessionCallback
        // once the post begins.
        if (publishTask != null && !publishTask.isCancelled()) {
            //Only display the dialog while the publish task is still running
            progressDialog.show();
        }
    }
    
    /**
     * Remove the progress dialog if it was shown prior to this call.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        
        // Nulled so PublishCallback's null check skips dismissing it again.
        progressDialog = null;
    }
       
    /**
     * Launch the checkin process to a GPS location.
     * See @checkinToPlaceId for additional details.
     * 
     * @param gcId The gcId of the object to check in in case the operation success
     * @param context App context
     * @param handler Handler with the callback to notify after a publish try
     * @param latitude The latitude to which we check in
     * @param longitude The longitude to which we check in
     * @param message The text to include in the post
     * @param gcPlaceId The local place id to which to check in
     */
    public final void checkinToPlace(String gcId, Context context, CheckinResultHandler handler, double latitude,
            double longitude, String message, int gcPlaceId) {
        //Place id
        ConfigManager config = ConfigManager.getInstance(context);
        // Every checkin from this method uses the configured place id; gcPlaceId is used only in
        // the analytics identifier.
        String placeId = config.getString("fbplaces_placeids");
        
        //Check in to the place
        publishCheckin(gcId, context, handler, latitude, longitude, message, placeId);
        
        //Log the checkin
        String identifier = String.format(Locale.US, "%s/%d", PreferenceKeys.getNameForKey(4),
                gcPlaceId);
        
        // Logged as soon as login starts, before the post result is known.
        logCheckin(context, identifier);
    }
    
    /**
     * Launch the checkin process to a GPS location at a Facebook place.
     * Displays a progress dialog.<br/>
     * This will briefly check the permissions available for the capabilities we need for the post.
     * If adequate, the post will be made without prompting. If not, the user will be prompted to
     * approve additionnal permissions.
     * 
     * @param gcId The gcId of the object to check in in case the operation success
     * @param context App context
     * @param handler Handler with the callback to notify after a publish try
     * @param latitude The latitude to which we check in
     * @param longitude The longitude to which we check in
     * @param message The text to include in the post
     * @param facebookPlaceId The FBId of the place
     */
    public final void checkinToPlaceId(String gcId, Context context, CheckinResultHandler handler, double latitude,
            double longitude, String message, String facebookPlaceId) {
        //Check in to the place
        publishCheckin(gcId, context, handler, latitude, longitude, message, facebookPlaceId);
        
        //Log the checkin
        logCheckin(context, facebookPlaceId);
    }
    
    /**
     * Log a checkin to the analytics collector.
     * 
     * @param context App context
     * @param identifier Identifier to log with the checkin
     */
    private static void logCheckin(Context context, String identifier) {
        // Recorded through two channels: a social event and a share event with the same
        // identifier.
        AnalyticsTracker.getInstance(context).trackSocialEvent("facebook", "checkin", identifier);
        
        Bundle bundle = new Bundle();
        bundle.putString("event_service", "facebook");
        bundle.putString("event_type", AnalyticsTracker.formatEventType("checkin"));
        bundle.putString("event_identifier", identifier);
        AnalyticsTracker.getInstance(context).logEvent("share", bundle);
    }
    
    /**
     * Launch the checkin process to a GPS location.
     * 
     * @param gcId The gcId of the object to check in in case the operation success
     * @param context App context
     * @param handler Handler with the callback to notify after a publish try
     * @param latitude The latitude to which we check in
     * @param longitude The longitude to which we check in
     * @param message The text to include in the post
     * @param facebookPlaceId The FBId of the place
     */
    private void publishCheckin(String gcId, Context context, CheckinResultHandler handler, double latitude,
            double longitude, String message, String facebookPlaceId) {
        //Parameters for the checkin request
        Bundle params = new Bundle();
        params.putString("place", facebookPlaceId);
        // Locale.US keeps a dot as the decimal separator so the JSON stays valid. For example,
        // 41.4 and 2.2 give {"latitude":41.400000, "longitude":2.200000}.
        params.putString("coordinates", String.format(Locale.US, "{\"latitude\":%f, \"longitude\":%f}", latitude,
                longitude));
        
        // An empty message adds no message parameter.
        if (message != null && !TextUtils.isEmpty(message)) {
            params.putString("message", message);
        }
        
        FacebookSessionManager facebook = FacebookSessionManager.getInstance(context);
        
        // Posting continues in CheckinSessionCallback after login, or after permissions are
        // granted.
        facebook.login(getActivity(), new CheckinSessionCallback(this, facebook, handler, gcId, params));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        FacebookSessionManager facebook = FacebookSessionManager.getInstance(getActivity());
        // Forwards the login or permission activity result so the session callback can fire.
        facebook.onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
