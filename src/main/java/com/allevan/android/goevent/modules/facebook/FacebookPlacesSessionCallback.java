/*
 * Links the Facebook login started by FacebookPlacesFragment to its screen. A login error shows
 * the no-session state, an opened session starts a place search, and resume or cancel change
 * nothing.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class FacebookPlacesSessionCallback extends FacebookSessionCallback {

    private FacebookPlacesFragment fragment;

    FacebookPlacesSessionCallback(FacebookPlacesFragment fragment, FacebookSessionManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onError(Context context) {
        fragment.setState(1029, false);
    }

    @Override
    public final void onResumed(Context context) {

    }

    @Override
    public final void onSessionOpened(Context context, Session session) {
       // The search still waits for a location fix, so an early session doesn't send a request by
       // itself.
       fragment.searchPlaces();
    }

    @Override
    public final void onCancelled(Context context) {
       
    }

}
