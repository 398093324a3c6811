package com.allevan.android.goevent.modules.facebook;

import android.view.View;

/**
 * <p>
 * Listener given to the markers of located friends, clearing the map markers.
 * </p>
 */
final class RefreshClickListener implements View.OnClickListener {

    /**
     * The parent fragment.
     */
    private FacebookFriendsFragment fragment;
    
    /**
     * @param fragment The parent fragment
     */
    RefreshClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        //Clear markers in the interactive map
        if (fragment.interactiveMap != null && fragment.interactiveMap.get() != null) {
            // Clicking a friend marker on the map removes all markers.
            fragment.interactiveMap.get().clearMarkers();
        }
    }    
}
