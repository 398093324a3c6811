package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

/**
 * <p>
 * Listener for clicks to the start or refresh button.
 * </p>
 */
final class ActionClickListener implements View.OnClickListener {
    
    final FacebookFriendsFragment owner;
    
    /**
     * @param owner The parent fragment to notify when the session state changes
     */
    ActionClickListener(FacebookFriendsFragment owner) {
        this.owner = owner;        
    }
    
    @Override
    public final void onClick(View v) {
        //Clear markers
        if (owner.interactiveMap != null && owner.interactiveMap.get() != null) {
            // Stale friend markers are removed before logging in again or refreshing.
            owner.interactiveMap.get().clearMarkers();
        }
        
        // STATE_LOADING reaches default and the click is ignored, so a running fetch is not
        // doubled.
        switch (owner.state) {
            case FacebookFriendsFragment.STATE_ASK_LOGIN:
                //Remember that the login was asked for once
                SharedPreferences prefs = owner.getActivity().getSharedPreferences("goevent",
                        Context.MODE_PRIVATE);
                
                // Written only once; onCreateView reads this flag to load friends automatically on
                // later visits.
                if (!prefs.getBoolean(PreferenceKeys.fbPlacesFirstTimeKey(), false)) {
                    SharedPreferences.Editor editor = owner.getActivity().getSharedPreferences("goevent",
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean(PreferenceKeys.fbPlacesFirstTimeKey(), true);
                    // commit() writes synchronously, so the flag is stored before login starts.
                    editor.commit();
                }
                //$FALL-THROUGH$
                
            case FacebookFriendsFragment.STATE_ERROR:
            case FacebookFriendsFragment.STATE_HAS_FRIENDS:
            case FacebookFriendsFragment.STATE_NO_FRIENDS:
                //Log in, then fetch the friends
                FacebookSessionManager facebook = FacebookSessionManager.getInstance(owner.getActivity());
                // The login result continues in LoginCallback, which fetches friends on success.
                facebook.login(owner.getActivity(), new LoginCallback(this, facebook));
                break;
                
            default:
                break;
        }        
    }    
}
