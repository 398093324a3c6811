package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Request.GraphUserCallback;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * <p>
 * Callback for the request to get the 'me' user node. We then use the id found for the me user in
 * a request to get the user feed to locate all friends.
 * </p>
 */
final class MeCallback2 implements GraphUserCallback {
    
    private Session session;
    
    final FacebookFriendsFragment fragment;
    
    /**
     * @param fragment The parent fragment, in which to call back showFriends() or showError()
     *        when the request completes
     * @param session The session used for the request, and to pass to the next request
     */
    MeCallback2(FacebookFriendsFragment fragment, Session session) {
        this.fragment = fragment;
        this.session = session;
    }
    
    @Override
    public final void onCompleted(GraphUser user, Response response) {
        // showError also clears requestTask, so a later fetch can start.
        if (response.getError() != null) {
            fragment.showError();
            
        } else {
            // When the fragment is detached, the feed request is skipped and only requestTask is
            // cleared, so nothing touches missing views.
            if (fragment.getActivity() == null) {
                fragment.requestTask = null;
                
            } else {
                //user id found, build the 2nd request
                String id = user.getId();
                Context context = fragment.getActivity().getApplicationContext();
                
                Callback callback = new FeedCallback2(this, id, context);
                
                Bundle parameters = new Bundle();
                // from gives the author id and name; message is later matched against venue
                // titles.
                parameters.putString("fields", "id,message,created_time,from.fields(id,name),"
                        + "place.fields(id,name,location)");
                parameters.putString("with", "location");
                // At most 50 feed posts are scanned.
                parameters.putString("limit", "50");
                
                Request requestFeed = new Request(session, "me/home", parameters, HttpMethod.GET, callback);
                
                // This task is not stored. requestTask keeps the finished me request until
                // FeedCallback2 ends the fetch, so no second fetch starts meanwhile.
                RequestAsyncTask task = new RequestAsyncTask(requestFeed);
                task.execute();
            }
        }        
    }    
}
