/*
 * Second step of the feed load. It handles the current-user response and, on success, requests the
 * user's home feed, passing the user id to FeedCallback so that it can pick out the user's own
 * row. An error shows the logged-out screen. In that case, and while the fragment is detached,
 * requestTask is cleared so a later load can start. On success requestTask stays set until
 * FeedCallback ends the load.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class MeCallback implements Request.GraphUserCallback {

    final FacebookSessionHelper helper;
    private Session session;

    MeCallback(
            FacebookSessionHelper helper,
            Session session) {
        this.helper = helper;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (response.getError() != null) {
            helper.fragment.setState(FacebookCheckinFragment.STATE_LOGGED_OUT);
            helper.fragment.requestTask = null;
        } else if (helper.fragment.getActivity() == null) {
            helper.fragment.requestTask = null;
        } else {
            String userId = user.getId();
            Context context =
                    helper.fragment.getActivity().getApplicationContext();
            FeedCallback feedCallback = new FeedCallback(this, context, userId);

            Bundle bundle = new Bundle();
            // Asks for the author and place sub-fields that FeedCallback reads.
            bundle.putString("fields", "id,message,created_time,from.fields(id,name),place.fields(id,name,location)");
            bundle.putString("with", "location");
            // At most 50 feed items are requested.
            bundle.putString("limit", "50");
            Request request = new Request(session, "me/home", bundle, HttpMethod.GET, feedCallback);
            new RequestAsyncTask(request).execute();
        }
    }
}
