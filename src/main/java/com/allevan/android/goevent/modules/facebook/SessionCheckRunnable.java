/*
 * VenueListFragment posts this after a delay; it runs the Facebook login and lets
 * SessionCheckCallback set that fragment's state from the result.
 */
package com.allevan.android.goevent.modules.facebook;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class SessionCheckRunnable implements Runnable {

    final VenueListFragment fragment;

    SessionCheckRunnable(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FacebookSessionManager m = FacebookSessionManager.getInstance(fragment.getActivity());
        m.login(fragment.getActivity(), new SessionCheckCallback(this, m));
    }

}
