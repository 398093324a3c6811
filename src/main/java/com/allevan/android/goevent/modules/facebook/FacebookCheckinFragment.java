/*
 * Shows a list of social check-ins and drives a small state machine that swaps between the list
 * and a StatefulView for the loading, empty, logged-out and no-access screens. onCreateView starts
 * a login through the session manager with a FacebookSessionHelper as callback. The helper calls
 * setState and starts a request chain (MeCallback, then FeedCallback), which ends in showResults
 * or showNoAccess. requestTask is shared with those classes: it is set while a load is running and
 * cleared when the load ends, and loadFeed starts nothing while it is set. Because the instance is
 * retained, the adapter, helper and task survive view recreation while the views are rebuilt.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.facebook.RequestAsyncTask;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

/**
 * Facebook checkins fragment
 */
public class FacebookCheckinFragment extends GoFragment
        implements AdapterView.OnItemClickListener,
        ToolbarOptionsListener,
        OnRefreshListener {

    /**
     * Also used by FeedCallback as the log tag for time parsing errors.
     */
    static final String TAG = FacebookCheckinFragment.class.getSimpleName();

    /**
     * Checked in FacebookSessionHelper.onSessionOpened before the feed is loaded.
     */
    static final List<String> PERMISSIONS = Arrays.asList(
            "user_status",
            "friends_status",
            "read_stream");

    // Screen states of the fragment
    static final int STATE_LOGGED_IN = 1025;
    /**
     * setState applies one of these only when it differs from currentState.
     */
    static final int STATE_SHOW_DATA = 1026;
    static final int STATE_EMPTY = 1027;
    static final int STATE_LOGGED_OUT = 1028;
    static final int STATE_NO_ACCESS = 1029;

    // Display modes of the StatefulView
    private static final int DISPLAY_LAYOUT = 666;
    /**
     * Values passed to StatefulView.setState to pick what that view shows.
     */
    private static final int DISPLAY_EMPTY = 667;
    private static final int DISPLAY_BUTTON_ONLY = 668;
    private static final int DISPLAY_WORKING = 669;

    /**
     * Built once, on the first setState call made while the fragment is attached.
     */
    private android.support.v4.content.c themedContext;

    private ListView listView;
    private StatefulView statefulView;

    private FeedAdapter adapter;

    /**
     * The last state passed to setState, used to skip repeated states.
     */
    private int currentState = STATE_LOGGED_IN;

    /**
     * Non-null while a feed load is running; package visible so the helper and callbacks can set
     * and clear it.
     */
    RequestAsyncTask requestTask;

    private FacebookSessionCallback sessionHelper;
    /**
     * Creates one helper lazily, so every login call and refresh passes the same callback object.
     */
    private FacebookSessionCallback getSessionHelper() {
        if (sessionHelper == null) {
            sessionHelper = new FacebookSessionHelper(this,
                    FacebookSessionManager.getInstance(getActivity()));
        }
        return sessionHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final StringResources stringResources =
                StringResources.getInstance(this.getActivity().getApplicationContext());

        ViewGroup root =
                (ViewGroup) inflater.inflate(R.layout.go_syncing_list, container, false);
        GCToolbar toolbar = new GCToolbar(getActivity(), this);
        toolbar.attachTo((FrameLayout) root);

        listView = (ListView) root.findViewById(android.R.id.list);
        listView.setEmptyView(root.findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        // Because the instance is retained, an adapter from an earlier view is reused and keeps
        // its items.
        if (adapter == null) {
            adapter = new FeedAdapter(getActivity(), new ArrayList<greendroid.widget.a.c>());
        }
        listView.setAdapter(adapter);

        statefulView = (StatefulView) root.findViewById(R.id.stateful_view);
        // Strings are looked up by numeric id from StringResources.
        statefulView.setLoadingTitle(stringResources.getString(110));
        statefulView.setButtonText(stringResources.getString(7416));
        statefulView.setImage(R.drawable.design_general_empty);
        statefulView.setErrorImage(R.drawable.design_general_empty);

        FacebookSessionManager sessionManager =
                FacebookSessionManager.getInstance(this.getActivity().getApplicationContext());
        FacebookSessionCallback sessionHelper = getSessionHelper();
        // Starts the session flow. Its results arrive at the helper, which moves the fragment from
        // the working display to a real state.
        sessionManager.login(this.getActivity(), sessionHelper);

        // Shows the working mode until a session callback sets a state. currentState is reset
        // so that the next state set by a session callback is applied to the new views.
        statefulView.setState(DISPLAY_WORKING);
        currentState = STATE_LOGGED_IN;

        // Keeps this object, with its adapter, helper and requestTask, across configuration
        // changes; only the views are rebuilt.
        setRetainInstance(true);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views makes setState record a state without touching views that no longer
        // exist.
        listView = null;
        statefulView = null;
    }
    
    @Override
    public void createToolbarOptions(GCToolbar toolbar) {
        // Adds the single check-in action; its id is handled in onToolbarItemSelected.
        toolbar.addItem(
                R.drawable.ic_action_bar_fbcheckin,
                R.id.action_bar_checkin,
                StringResources.getInstance(getActivity().getApplicationContext()).getString(1024));
    }

    @Override
    public void onToolbarItemSelected(final View menuItem, final int itemId) {
        switch (itemId) {

        case R.id.action_bar_checkin:

            final Bundle args = new Bundle();
            // Asks the venue list screen to finish once a check-in is made.
            args.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
            this.startActivity(UriRouter.fragmentIntentWithArgs(this.getActivity(), VenueListFragment.class, args));

            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Any row opens the venue list; the clicked position and row are not used.
        if (adapter != null) {

            final Bundle args = new Bundle();
            args.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
            this.startActivity(UriRouter.fragmentIntentWithArgs(this.getActivity()
                    .getApplicationContext(), VenueListFragment.class, args));
        }
    }

    /**
     * An empty list shows the empty screen. Otherwise a new adapter replaces the old one and the
     * data screen is shown, but only while attached. requestTask is cleared in both branches, so a
     * later refresh can load again.
     */
    public final void showResults(List<greendroid.widget.a.c> items) {

        if (items.size() == 0) {
            setState(STATE_EMPTY);
            requestTask = null;
        } else {
            if (getActivity() != null) {
                // The old adapter is invalidated before it is replaced, so the list drops its
                // rows.
                adapter.notifyDataSetInvalidated();
                adapter = new FeedAdapter(getActivity(), items);
                listView.setAdapter(adapter);
                listView.requestLayout();
                getSherlockActivity().supportInvalidateOptionsMenu();
                setState(STATE_SHOW_DATA);
            }
            requestTask = null;
        }
    }

    /**
     * Does nothing while detached, and in that case requestTask stays set.
     */
    public final void showNoAccess() {
        if (getActivity() != null) {
            setState(STATE_NO_ACCESS);
            requestTask = null;
            getSherlockActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Does nothing while detached. The options menu is invalidated on every call. The views change
     * only when the state differs and both views exist. A change made while the views are gone is
     * not applied when they come back; onCreateView resets the state for the next call.
     */
    void setState(int state) {
        if (getSherlockActivity() != null) {

            // Built from the action bar's themed context, so an action bar must be present on the
            // first call.
            if (themedContext == null) {
                themedContext = new android.support.v4.content.c(
                        getSherlockActivity().getSupportActionBar().getThemedContext());
            }

            getSherlockActivity().supportInvalidateOptionsMenu();

            if (currentState != state) {

                currentState = state;

                if(listView != null && statefulView != null) {
                    final StringResources stringResources =
                            StringResources.getInstance(this.getActivity().getApplicationContext());

                    // STATE_LOGGED_IN hides the StatefulView completely; each other state shows
                    // the StatefulView with a display mode. A value outside these cases updates
                    // currentState but changes no view.
                    switch (state) {
                        case STATE_LOGGED_IN:
                            listView.setVisibility(View.VISIBLE);
                            statefulView.setVisibility(View.GONE);
                            break;
                        case STATE_SHOW_DATA:
                            listView.setVisibility(View.VISIBLE);
                            statefulView.setState(DISPLAY_LAYOUT);
                            break;
                        case STATE_EMPTY:
                            listView.setVisibility(View.GONE);
                            statefulView.setState(DISPLAY_EMPTY);
                            break;
                        case STATE_LOGGED_OUT:
                            listView.setVisibility(View.GONE);
                            statefulView.setState(DISPLAY_BUTTON_ONLY);
                            // The logged-out screen sets both a title and a message, and its
                            // button comes from the button-only mode.
                            statefulView.setTitle(stringResources.getString(7409));
                            statefulView.setMessage(stringResources.getString(7410));
                            break;
                        case STATE_NO_ACCESS:
                            listView.setVisibility(View.GONE);
                            statefulView.setState(DISPLAY_BUTTON_ONLY);
                            // Only the title is set here, so any message set earlier on the
                            // StatefulView stays.
                            statefulView.setTitle(stringResources.getString(7417));
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, every activity result is passed on to the session manager.
        super.onActivityResult(requestCode, resultCode, data);
        FacebookSessionManager manager =
                FacebookSessionManager.getInstance(getActivity());
        manager.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public final String getScreenName() {
        // Fixed name used to identify this screen.
        return "/social/facebook/checkins";
    }

    @Override
    public void onRefreshStarted(View view) {
        // A refresh repeats the login. The helper will not start a second feed load while
        // requestTask is still set.
        FacebookSessionManager sessionManager =
                FacebookSessionManager.getInstance(this.getActivity().getApplicationContext());
        FacebookSessionCallback sessionHelper = getSessionHelper();
        sessionManager.login(this.getActivity(), sessionHelper);
    }
}
