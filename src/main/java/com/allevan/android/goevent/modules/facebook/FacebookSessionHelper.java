/*
 * Turns session callbacks into fragment states and starts the feed load. Cancel and error show the
 * logged-out screen. An opened session shows the logged-in state and loads the feed when the read
 * permissions are held; a resumed, opened session loads the feed without that check. Loading sends
 * a request for the current user through MeCallback, and fragment.requestTask keeps a second load
 * from starting while one is running.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class FacebookSessionHelper extends FacebookSessionCallback {

    /**
     * MeCallback and FeedCallback reach the fragment through this field.
     */
    final FacebookCheckinFragment fragment;

    FacebookSessionHelper(
            FacebookCheckinFragment fragment,
            FacebookSessionManager manager) {

        super(manager);
        this.fragment = fragment;
    }

    /**
     * Cancel and error both show logged out. Only an opened or resumed session moves the fragment
     * on.
     */
    @Override
    public void onCancelled(Context context) {
        this.showLoggedOut();
    }

    @Override
    public void onResumed(Context context) {
        // Reads the SDK's active session rather than taking one as an argument.
        final Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            fragment.setState(FacebookCheckinFragment.STATE_LOGGED_IN);
            this.loadFeed(session);
        } else {
            fragment.setState(FacebookCheckinFragment.STATE_LOGGED_OUT);
        }
    }

    @Override
    public void onError(Context context) {
        this.showLoggedOut();
    }

    private void showLoggedOut() {
        fragment.setState(FacebookCheckinFragment.STATE_LOGGED_OUT);
        // Invalidates the options menu through the fragment's activity, which must be present
        // here.
        fragment.getSherlockActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onSessionOpened(Context context, Session session) {
        if (session != null && session.isOpened()) {
            fragment.setState(FacebookCheckinFragment.STATE_LOGGED_IN);
            // Without the permissions in PERMISSIONS, the state stays logged in and no feed is
            // requested.
            if (this.hasReadPermissions(fragment.getActivity(), session,
                    FacebookCheckinFragment.PERMISSIONS)) {
                this.loadFeed(session);
            }
        } else {
            fragment.setState(FacebookCheckinFragment.STATE_LOGGED_OUT);
        }
    }

    private void loadFeed(Session session) {
        // Skips the load while an earlier one is running; the task is cleared by the callbacks and
        // by showResults or showNoAccess.
        if (fragment.requestTask == null) {

            Request request = Request.newMeRequest(session, new MeCallback(this, session));
            fragment.requestTask = new RequestAsyncTask(request);
            fragment.requestTask.execute();
        }
    }
}
