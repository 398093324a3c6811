/*
 * Builds a strip of Facebook friend thumbnails for venues in the local database and drives its
 * display through a small state machine. onCreateView loads a title-to-venue map and binds the
 * views. If a session is already open, it starts fetching right away. fetchFriends runs a /me
 * request; its callback chain later calls showFriends or showError. Together with setState, these
 * keep requestTask and state consistent. The package's click listeners read state, interactiveMap
 * and locateListener directly. setState dereferences the bound views, so it must not run before
 * onCreateView has assigned them.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.widget.ProgressLabel;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapView;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Fragment that displays a list of images of the user's Facebook friends.
 * </p>
 */
public class FacebookFriendsFragment extends GoFragment {
    
    private static final String LOG_TAG = FacebookFriendsFragment.class.getSimpleName();
    
    /**
     * These values are arbitrary but distinct, and setState compares them only for equality. The
     * start/refresh click listener switches on them, so they must remain compile-time constants.
     */
    final static int STATE_ASK_LOGIN = 1024;
    final static int STATE_ERROR = 1026;
    final static int STATE_HAS_FRIENDS = 1027;
    final static int STATE_NO_FRIENDS = 1028;
    final static int STATE_LOADING = 1025;
    
    /**
     * Set by onPause so that onResume re-checks the session only after a real pause, not on the
     * first resume after creation.
     */
    private boolean paused = false;
    
    /**
     * A non-null value means a /me request is in flight, and fetchFriends will not start another.
     * It is cleared by showFriends, showError and onPause, and by the /me callback when the
     * fragment has lost its activity.
     */
    RequestAsyncTask requestTask;
    
    /**
     * Keyed by venue title. The feed callback looks up each post's message text here, so a
     * friend's post yields a thumbnail only when its message equals a title exactly.
     */
    HashMap<String, Venue> venues;
    
    /**
     * Held weakly. Every reader checks both the reference and its referent for null before
     * touching the map.
     */
    WeakReference<InteractiveMapView> interactiveMap;
    
    /**
     * Starts at 0, which matches no state constant. This lets the first setState(STATE_ASK_LOGIN)
     * pass the inequality guard and apply every visibility.
     */
    int state;
    
    private ProgressLabel loadingProgress;
    private TextView loadingText;
    private TextView errorText;
    private TextView startButton;
    private ImageView refreshButton;
    private TextView emptyText;
    private HorizontalScrollView scrollView;
    private LinearLayout itemsContainer;
    
    private FrameLayout mainView;
    private FrameLayout startView;
    
    private View.OnClickListener actionClickListener = new ActionClickListener(this);    
    
    /**
     * Package-visible because the friend click listener passes it to each marker it adds to the
     * map.
     */
    View.OnClickListener locateListener = new RefreshClickListener(this);
    
    private View.OnClickListener friendClickListener = new FriendClickListener(this);
    
    /**
     * @param interactiveMap The interactive map to use to locate the friends to
     */
    public final void setInteractiveMap(InteractiveMapView interactiveMap) {
        this.interactiveMap = new WeakReference<InteractiveMapView>(interactiveMap);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();
        
        //Build the venue list
        HashMap<String, Venue> venueMap = new HashMap<String, Venue>();
        // Selects only venues with both GPS coordinates set; the format fills %1$s with that WHERE
        // clause. Rows are ordered by sort_order and then by title.
        Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(context).getDatabase(),
                String.format(Locale.US,
                "SELECT  Venues._id                 AS Id,  Venues.title             AS Title,  Venues.subtitle         AS Subtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Plays._id) FROM Plays WHERE Venues._id = Plays.venue_id) AS NbObjects FROM  Venues  %1$s ORDER BY Venues.sort_order, Title COLLATE LOCALIZED ASC,  Subtitle COLLATE LOCALIZED ASC",
                "WHERE Venues.gps_latitude NOT NULL AND Venues.gps_longitude NOT NULL"));
        
        // A null cursor leaves the venue map empty, so no feed post can match a venue.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String title = c.getString(cursor, "Title");
                    c.getString(cursor, "Subtitle");
                    double latitude = c.getDouble(cursor, "Latitude");
                    double longitude = c.getDouble(cursor, "Longitude");
                    Venue venue = new Venue(title, latitude, longitude);
                    // When two rows share a title, the later row replaces the earlier one, so the
                    // venue last in sort order wins.
                    venueMap.put(c.getString(cursor, "Title"), venue);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        venues = venueMap;
        
        //Build the view to show
        View view = inflater.inflate(R.layout.fb_friends, container, false);
        
        StringResources resources = StringResources.getInstance(getActivity().getApplicationContext());
                
        errorText = (TextView) view.findViewById(R.id.error);
        errorText.setText(resources.getString(7417));        
        
        emptyText = (TextView) view.findViewById(R.id.empty);
        emptyText.setText(resources.getString(7416));
        
        startButton = (TextView) view.findViewById(R.id.start);
        startButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_friends_icon, 0, 0, 0);
        startButton.setText(resources.getString(7420));
        startButton.setOnClickListener(actionClickListener);
        
        refreshButton = (ImageView) view.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(actionClickListener);
        
        loadingProgress = (ProgressLabel) view.findViewById(R.id.loading);        
        loadingText = (TextView) view.findViewById(R.id.loading_in_container);
        loadingText.setText(resources.getString(7419));
        
        scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scroll_view);
        itemsContainer = (LinearLayout) view.findViewById(R.id.items_container);        
        
        mainView = (FrameLayout) view.findViewById(R.id.main_view);
        startView = (FrameLayout) view.findViewById(R.id.start_view);
        
        // Always starts on the login prompt. A successful fetch later moves the state away from
        // it.
        setState(STATE_ASK_LOGIN);
        
        //If we already logged in once, get the friends now
        SharedPreferences prefs = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
        
        // This flag is set the first time the start button is pressed. Until then the user must
        // tap it, even if a session is already open.
        if (prefs.getBoolean(PreferenceKeys.fbPlacesFirstTimeKey(), false)) {
            Session openSession = Session.getActiveSession();
            
            if (openSession != null && openSession.isOpened()) {
                fetchFriends();
            }
        }
        
        return view;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        paused = true;
        
        // The cancelled request never calls back, so the field is cleared here to let fetchFriends
        // issue a new one on resume.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (paused) {
            paused = false;
            
            Session openSession = Session.getActiveSession();
            
            // Any state other than ask-login with no open session becomes an error. For example,
            // HAS_FRIENDS with a closed session shows the error text. LOADING with an open session
            // refetches, because onPause cancelled that request.
            if (!(state == STATE_ASK_LOGIN || openSession != null && openSession.isOpened())) {
                //Logout
                setState(STATE_ERROR);
                
            } else if (state == STATE_LOADING) {
                fetchFriends();
            }
        }
    }
    
    /**
     * Retrieve the list of user friends from Facebook.
     */
    final void fetchFriends() {        
        Session openSession = Session.getActiveSession();
        
        if (openSession != null && openSession.isOpened()) {
            // While refreshing, the thumbnails already shown stay visible instead of being
            // replaced by the loading label.
            if (state != STATE_HAS_FRIENDS) {
                setState(STATE_LOADING);
            }
            
            if (requestTask == null) {
                // make request to the /me API
                Request request = Request.newMeRequest(openSession, new MeCallback2(this, openSession));
                
                // make request in background via request task
                requestTask = new RequestAsyncTask(request);
                
                requestTask.execute();
            }
            
        } else {
            setState(STATE_ERROR);
        }
    }
    
    /**
     * @param newState The new state to display
     */
    void setState(int newState) {
        // Repeated calls with the current state do nothing, which also avoids replaying the
        // slide-in animation.
        if (this.state != newState) {
            this.state = newState;
            
            errorText.setVisibility(newState == STATE_ERROR ? View.VISIBLE : View.GONE);
            scrollView.setVisibility(newState == STATE_HAS_FRIENDS ? View.VISIBLE : View.GONE);
            emptyText.setVisibility(newState == STATE_NO_FRIENDS ? View.VISIBLE : View.GONE);
            loadingText.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
            loadingProgress.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
            startButton.setVisibility(newState == STATE_ASK_LOGIN ? View.VISIBLE : View.GONE);
            // The refresh button shows in the error, has-friends and no-friends states.
            refreshButton.setVisibility(newState == STATE_LOADING || newState == STATE_ASK_LOGIN ? View.GONE : View.VISIBLE);
            
            if (newState != STATE_ASK_LOGIN) {                
                // Animates only when the main view is first revealed. Later moves between
                // non-login states just toggle the children.
                if (mainView.getVisibility() == View.GONE) {
                    //No need to keep the ask login view
                    startView.setVisibility(View.GONE);
                    
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_from_right);
                    anim.setFillBefore(true);
                    mainView.setVisibility(View.VISIBLE);
                    mainView.startAnimation(anim);
                }
                
            } else {
                // Hiding the main view here means the next move away from ask-login slides it in
                // again.
                mainView.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Display the user friends.
     * 
     * @param results The list of friends to show
     */
    public final void showFriends(List<LocationInfo> results) {
        
        // requestTask is cleared in both branches, so a later refresh can start a new request.
        if (results.size() == 0) {
            setState(STATE_NO_FRIENDS);
            requestTask = null;
            
        } else {
            // Clearing first lets a refresh replace the thumbnails instead of appending to them.
            itemsContainer.removeAllViews();
            
            // If the fragment has been detached when the callback arrives, no views are built and
            // the state stays as it was.
            if (getActivity() != null) {
                AsyncImageView image;
                
                for (LocationInfo loc : results) {
                    image = (AsyncImageView) LayoutInflater.from(getActivity()).inflate(R.layout.fb_friends_item,
                            scrollView, false);
                    
                    image.a(loc.url);
                    
                    image.setOnClickListener(friendClickListener);
                    // The tag carries the LocationInfo that the friend click listener reads back
                    // to place a marker at the venue.
                    image.setTag(loc);
                    
                    itemsContainer.addView(image);
                }
                
                setState(STATE_HAS_FRIENDS);
            }
            
            requestTask = null;
        }
    }
    
    /**
     * Display an error message as the user friends can't be retrieved.
     */
    public final void showError() {
        // Cleared before changing state so that the refresh button can start a fresh request.
        requestTask = null;
        setState(STATE_ERROR);
    }
    
    @Override
    public final String getScreenName() {
        return "NO_ANALYTICS";
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        FacebookSessionManager facebook = FacebookSessionManager.getInstance(getActivity());
        // Hands results of activities started from this fragment, such as the Facebook login, to
        // the session manager, which owns the login callbacks.
        facebook.onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
