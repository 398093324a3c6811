/*
 * Shows the recommender's results as a list split into perfect matches and recommendations, or a
 * status view when there is an error or nothing to show. onCreateView picks one of three states
 * from the arguments and a stored preference. Only when results exist does it start a loader;
 * onLoadFinished counts that loader's cursor by PerfectMatch and hands it to
 * RecommenderResultsAdapter. The two counts are kept in fields because the adapter reads them for
 * its section headers. Tapping a row opens that event's detail, and the toolbar's refresh item
 * returns to the intro fragment.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.provider.MusicRecommenderTable;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

public class MusicRecommenderResultsFragment extends GoListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ToolbarOptionsListener
{
    private RecommenderResultsAdapter adapter;
    private ListView listView;
    private StatefulView statefulView;

    /**
     * Set in onLoadFinished before the cursor is swapped in; RecommenderResultsAdapter uses them
     * in its header titles.
     */
    int recommendationCount;
    int matchCount;

    @Override
    protected final String getScreenName()
    {
        return "/musicrecommender/results";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        setRetainInstance( true );
        Context appContext = getActivity().getApplicationContext();
        StringResources res = StringResources.getInstance( appContext );

        View ll = inflater.inflate( R.layout.music_recommender_results, container, false );

        // This fragment is passed as the ToolbarOptionsListener that supplies and handles the
        // toolbar items.
        GCToolbar toolbar = new GCToolbar( getActivity(), this );
        toolbar.attachTo( ( LinearLayout ) ll );

        TextView titleTextView = ( TextView ) ll.findViewById( R.id.title );
        titleTextView.setText( res.getString( 9114 ) );


        // Created without a cursor; rows appear only after onLoadFinished swaps one in.
        adapter = new RecommenderResultsAdapter( this, getActivity() );
        setupList( ll, false, adapter );

        listView = ( ListView ) ll.findViewById( android.R.id.list );
        listView.setOnItemClickListener( this );

        statefulView = ( StatefulView ) ll.findViewById( R.id.stateful_view );
        statefulView.setLoadingTitle( res.getString( 118 ) );
        statefulView.setEmptyTitle( res.getString( 9117 ) );
        statefulView.setButtonText( res.getString( 1417 ) );
        statefulView.setButtonVisibility( 0 );
        statefulView.setImageVisibility( 0 );

        // An IS_ERROR argument takes precedence over any stored results, and the title is hidden
        // in both states that show no list.
        if( getArguments() != null && getArguments().containsKey( "com.allevan.android.goevent.extra.IS_ERROR" ) )
        {
            statefulView.setState( 668 );
            titleTextView.setVisibility( View.GONE );
        }
        else
        {
            // Read with false as the default, so a missing preference counts as having no results.
            boolean hasResults = getActivity().getSharedPreferences( "goevent", 0 ).getBoolean( PreferenceKeys.musicRecommenderHasResultsKey(), false );

            if( hasResults )
            {
                // Load the results
                getActivity().getSupportLoaderManager().restartLoader( 264, null, this );
            }
            else
            {
                statefulView.setState( 667 );
                titleTextView.setVisibility( View.GONE );
            }
        }

        setRetainInstance( true );

        boolean animateList = false;

        if( getArguments() != null )
        {
            // Defaults to false when the key is absent.
            animateList = getArguments().getBoolean( "com.allevan.android.goevent.extra.ANIMATE_LIST", false );
        }

        if( animateList )
        {
            // Each list child fades in when it is first laid out; the controller is set only when
            // ANIMATE_LIST is true.
            Animation slideUpAnimation = AnimationUtils.loadAnimation( getActivity().getApplicationContext(), R.anim.fade_in );
            LayoutAnimationController lac = new LayoutAnimationController( slideUpAnimation );
            listView.setLayoutAnimation( lac );
        }

        return ll;
    }

    @Override
    public void createToolbarOptions( GCToolbar toolbar )
    {
        Context appContext = getActivity().getApplicationContext();
        StringResources res = StringResources.getInstance( appContext );
        // R.id.action_bar_refresh is the id that onToolbarItemSelected matches.
        toolbar.addItem( R.drawable.ic_action_bar_restart, R.id.action_bar_refresh, res.getString( 9118 ) );
    }

    @Override
    public void onToolbarItemSelected( View view, int itemId )
    {
        // Handle item selection
        switch( itemId )
        {
            case R.id.action_bar_refresh:
                // Only the custom background id, when present, is carried back to the intro
                // fragment.
                Bundle bundle = new Bundle();

                if( getArguments() != null && getArguments().containsKey( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID" ) )
                {
                    bundle.putInt( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", getArguments().getInt( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID" ) );
                }

                if( isTablet() )
                {
                    ( ( GCOneFragmentActivity ) getActivity() ).replaceFragment( MusicRecommenderIntroFragment.class, bundle );
                }
                else
                {
                    ( ( GOMainMobileActivity ) getActivity() ).replaceFragment( MusicRecommenderIntroFragment.class, bundle );
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick( AdapterView<?> parent, final View view, final int position, final long id )
    {
        // RecommenderResultsAdapter.bindView filled this tag for the row, so it holds that row's
        // event id and type, which also pick the detail class.
        final ResultTag resultTag = ( ResultTag ) view.getTag();

        Bundle b = new Bundle();
        b.putInt( "com.allevan.android.goevent.extra.GOEVENT_ID", resultTag.eventId );
        b.putInt( "com.allevan.android.goevent.extra.GOEVENT_TYPE", resultTag.eventType );

        // Open detail
        openFragment( this, EventIntents.getEventClass( resultTag.eventType ), b );
    }

    @Override
    public Loader<Cursor> onCreateLoader( int id, Bundle args )
    {
        // Queries the whole recommender table with no projection, selection or sort order. The
        // adapter adds a header wherever PerfectMatch changes between neighbouring rows, so rows
        // of the two kinds that interleave would each start a new header.
        return new android.support.v4.content.CursorLoader( getActivity().getApplicationContext(), MusicRecommenderTable.CONTENT_URI, null, null, null, null );
    }

    @Override
    public void onLoadFinished( Loader<Cursor> loader, Cursor data )
    {
        Cursor c = data;

        // A null or empty cursor shows the empty state instead of the list.
        if( c != null && c.getCount() != 0 )
        {
            listView.setVisibility( View.VISIBLE );

            int recomendations = 0;
            int matches = 0;
            // Counting pass: a row whose PerfectMatch value is 0 is a recommendation, and any
            // other value is a match. For example, values 1,1,0,0,0 give 2 matches and 3
            // recommendations.
            c.moveToFirst();
            do
            {
                if( android.support.v4.content.c.getInt( c, "PerfectMatch" ) == 0 )
                {
                    recomendations++;
                }
                else
                {
                    matches++;
                }
            }
            while( c.moveToNext() );
            // Rewinds so the adapter starts from the first row.
            c.moveToFirst();

            // The counts are stored before swapCursor because binding the new rows reads them.
            matchCount = matches;
            recommendationCount = recomendations;

            AnalyticsTracker t = AnalyticsTracker.getInstance( getActivity().getApplicationContext() );
            // Only the recommendation count is reported to analytics.
            t.trackEvent( "feature_musicrecommender", "count", String.valueOf( recomendations ) );

            adapter.swapCursor( c );
        }
        else
        {
            statefulView.setVisibility( View.VISIBLE );
            statefulView.setState( 667 );
        }
    }

    @Override
    public void onLoaderReset( Loader<Cursor> arg0 )
    {
        // Drops the cursor so the adapter no longer uses it once the loader releases it.
        adapter.swapCursor( null );
    }
}
