package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.support.v4.content.c;
import android.widget.Toast;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

/**
 * <p>
 * Callback managing the result of the facebook login.
 * </p>
 */
final class LoginCallback extends FacebookSessionCallback {
    
    private ActionClickListener parent;
    
    /**
     * @param facebookSessionManager The session manager originating the callback
     * @param parent The parent clic listener, to call fetchFriends() if we logged in
     */
    LoginCallback(ActionClickListener parent, FacebookSessionManager facebookSessionManager) {
        super(facebookSessionManager);
        
        this.parent = parent;
    }
    
    @Override
    public final void onError(Context context) {
        //Failed to log: show error
        parent.owner.setState(FacebookFriendsFragment.STATE_ERROR);
        // The state is set to error before the toast, so the error text and refresh button are
        // already shown.
        c.showShortToast(context, StringResources.getInstance(context).getString(7410),
                Toast.LENGTH_SHORT);
    }
    
    /**
     * Granted permissions and a cancelled login leave the current state and views unchanged.
     */
    @Override
    public final void onResumed(Context context) {
        
    }
    
    @Override
    public final void onCancelled(Context context) {
        
    }
    
    @Override
    public final void onSessionOpened(Context context, Session session) {
        //Logged in, get the friends list
        parent.owner.setState(FacebookFriendsFragment.STATE_LOADING);
        // The state is set to loading first. From STATE_HAS_FRIENDS, fetchFriends would otherwise
        // keep the old list on screen.
        parent.owner.fetchFriends();
    }    
}
