package com.allevan.android.goevent.modules.facebook;

import android.view.View;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * <p>
 * Listener for clicks on one of the friend's thumbnail buttons.
 * </p>
 */
final class FriendClickListener implements View.OnClickListener {
    
    /**
     * The parent fragment.
     */
    private FacebookFriendsFragment fragment;

    /**
     * @param fragment The parent fragment
     */
    FriendClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        //Clear markers in the interactive map before locating
        if (fragment.interactiveMap != null && fragment.interactiveMap.get() != null) {
            // Cleared first so only the clicked friend's marker is on the map.
            fragment.interactiveMap.get().clearMarkers();
        }
        
        // Set by showFriends on each thumbnail.
        LocationInfo info = (LocationInfo) v.getTag();
        
        //Then locate the user we clicked
        if (fragment.interactiveMap != null && fragment.interactiveMap.get() != null) {
            // The map's current zoom level is sent as the event label.
            AnalyticsTracker.getInstance(fragment.getActivity()).trackEvent("feature_fbfriend", "locate_clic",
                    Integer.toString(fragment.interactiveMap.get().getZoomLevel()));
            
            (fragment.interactiveMap.get()).addMarker(info.label, info.city, info.address, info.latitude,
                    info.longitude, fragment.locateListener);
        }
    }
}
