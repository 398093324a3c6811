/*
 * Intro screen of the music recommender, where the user picks the sources (favorites, Facebook)
 * before the analysis runs. onCreateView builds the views and keeps them in package-visible fields
 * that the listener classes read and rewire. The sources button starts with
 * ShowSourcesClickListener, which swaps in GoButtonClickListener; a tap on the root view restores
 * it through HideSourcesClickListener. The go path calls trackSelection, then either
 * loginToFacebook or showAnalysis, which replaces this fragment with AnalysisFragment.
 * onActivityResult forwards login results to the Facebook session.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.Session;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.FavoriteType;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.List;

public class MusicRecommenderIntroFragment extends GoFragment
{
    /**
     * Package-visible so that HideSourcesClickListener can put it back on the button.
     */
    View.OnClickListener showSourcesListener = new ShowSourcesClickListener( this );
    private View.OnClickListener hideSourcesListener = new HideSourcesClickListener( this );
    private CompoundButton.OnCheckedChangeListener sourceCheckListener = new SourceCheckedListener( this );
    /**
     * ShowSourcesClickListener swaps this onto the sources button when the panel opens.
     */
    View.OnClickListener goClickListener = new GoButtonClickListener( this );

    /**
     * These fields are assigned in onCreateView and read by the listener classes, so no listener
     * may run before the view has been created.
     */
    Button sourcesButton;
    View sourcesPanel;
    CheckBox facebookCheckBox;
    CheckBox favoritesCheckBox;

    @Override
    protected final String getScreenName()
    {
        return "/musicrecommender/welcome";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Keeps the fragment and its listener objects across configuration changes; onCreateView
        // still runs again and reassigns the view fields.
        setRetainInstance( true );

        Context appContext = getActivity().getApplicationContext();
        SharedPreferences prefs = getActivity().getSharedPreferences( "goevent", 0 );
        // Marks the recommender as used; commit writes this synchronously before the view is
        // built.
        prefs.edit().putBoolean( PreferenceKeys.musicRecommenderHasBeenUsedKey(), true ).commit();

        StringResources res = StringResources.getInstance( appContext );

        View ll = inflater.inflate( R.layout.music_recommender_intro, container, false );

        // Title
        TextView titleTextView = ( TextView ) ll.findViewById( R.id.title );
        titleTextView.setText( res.getString( 9106 ) );

        // Body
        TextView bodyTextView = ( TextView ) ll.findViewById( R.id.body );
        bodyTextView.setText( res.getString( 9107 ) );

        // Instructions
        TextView bubbleTitle = ( TextView ) ll.findViewById( R.id.bubble_title );
        bubbleTitle.setText( res.getString( 9109 ) );

        // "Select sources"
        sourcesButton = ( Button ) ll.findViewById( R.id.btn_mr );
        sourcesButton.setText( res.getString( 9112 ) );
        // The first tap opens the sources panel rather than starting the analysis.
        sourcesButton.setOnClickListener( showSourcesListener );

        // Favorites
        favoritesCheckBox = ( CheckBox ) ll.findViewById( R.id.check_favorites );
        favoritesCheckBox.setText( res.getString( 9110 ) );

        // Count that decides whether the favorites source can be offered at all.
        int numberOfFavorites = 0;
        // Counts event ids when the default entity type is Participant, and play ids otherwise.
        if( EventConstants.defaultType == EntityType.Participant )
        {
            switch( FavoriteType.Events )
            {
                case Events:
                    numberOfFavorites += FavoritesManager.getInstance( getActivity().getApplicationContext() ).getEventIds().size();
                    break;

                case Performers:
                    numberOfFavorites += FavoritesManager.getInstance( getActivity().getApplicationContext() ).getCastIds().size();
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch( FavoriteType.Events )
            {
                case Events:
                    numberOfFavorites += FavoritesManager.getInstance( getActivity().getApplicationContext() ).getPlayIds().size();
                    break;

                case Performers:
                    numberOfFavorites += FavoritesManager.getInstance( getActivity().getApplicationContext() ).getParticipantIds().size();
                    break;
                default:
                    break;
            }
        }

        // Without favorites the switch stays unchecked and disabled
        favoritesCheckBox.setChecked( numberOfFavorites > 0 );
        // Enabled copies the checked state, so with favorites the user can still untick the box.
        // The listener is attached only after setChecked, so this initial state does not trigger
        // it.
        favoritesCheckBox.setEnabled( favoritesCheckBox.isChecked() );
        favoritesCheckBox.setOnCheckedChangeListener( sourceCheckListener );

        // Facebook
        facebookCheckBox = ( CheckBox ) ll.findViewById( R.id.check_facebook );
        facebookCheckBox.setText( res.getString( 9111 ) );
        facebookCheckBox.setChecked( true );
        // Facebook starts checked, and its listener is also attached only after the initial state
        // is set.
        facebookCheckBox.setOnCheckedChangeListener( sourceCheckListener );

        // Bubble for selection
        sourcesPanel = ll.findViewById( R.id.bubble_select_mode );

        // A tap on the root view collapses the panel; sound effects are turned off so these
        // background taps stay silent.
        ll.setOnClickListener( hideSourcesListener );
        ll.setSoundEffectsEnabled( false );

        return ll;
    }

    /**
     * Reports the checked sources as one comma-joined label. For example, both boxes checked gives
     * "facebook,favorite", and only favorites gives "favorite".
     */
    protected final void trackSelection()
    {
        AnalyticsTracker t = AnalyticsTracker.getInstance( getActivity().getApplicationContext() );
        List<String> flags = new ArrayList<String>();
        if( facebookCheckBox.isChecked() )
        {
            flags.add( "facebook" );
        }
        if( favoritesCheckBox.isChecked() )
        {
            flags.add( "favorite" );
        }
        t.trackEvent( "feature_musicrecommender", "go_button", TextUtils.join( ",", flags ) );
    }

    /**
     * Starts a Facebook login with a callback bound to this fragment. The result comes back
     * through onActivityResult, and IntroSessionCallback calls showAnalysis only if a session
     * opens.
     */
    void loginToFacebook()
    {
        FacebookSessionManager fbSessionManager = FacebookSessionManager.getInstance( getActivity() );
        fbSessionManager.login( getActivity(), new IntroSessionCallback( this, fbSessionManager ) );
    }

    /**
     * Passes the current checkbox states, plus any custom background id, to AnalysisFragment,
     * which replaces this fragment in the host activity. It assumes the fragment was created with
     * an arguments bundle.
     */
    void showAnalysis()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean( "com.allevan.android.goevent.extra.USE_FAVORITES", favoritesCheckBox.isChecked() );
        bundle.putBoolean( "com.allevan.android.goevent.extra.USE_FACEBOOK", facebookCheckBox.isChecked() );
        if( getArguments().containsKey( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID" ) )
        {
            bundle.putInt( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", getArguments().getInt( "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID" ) );
        }

        // Tablet and phone use different host activity types, each with its own replaceFragment.
        if( isTablet() )
        {
            ( ( GCOneFragmentActivity ) getActivity() ).replaceFragment( AnalysisFragment.class, bundle );
        }
        else
        {
            ( ( GOMainMobileActivity ) getActivity() ).replaceFragment( AnalysisFragment.class, bundle );
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Hands the login activity result to the active Facebook session; this is how the session
        // learns the outcome of loginToFacebook.
        Session.getActiveSession().onActivityResult( getActivity(), requestCode, resultCode, data );
    }

}
