/*
 * Opens the sources panel on the first tap of the intro's sources button and turns that button
 * into the go button. It swaps in GoButtonClickListener, changes the label, shows the panel with a
 * grow animation, positions it above the button and records the tap. HideSourcesClickListener
 * later reverses the listener and the label.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.primaverasound.R;

final class ShowSourcesClickListener implements View.OnClickListener
{
    private MusicRecommenderIntroFragment frag;

    ShowSourcesClickListener( MusicRecommenderIntroFragment frag )
    {
        this.frag = frag;
    }

    @Override
    public final void onClick( @SuppressWarnings( "unused" ) View v )
    {
        // Click the intro button : we display our bubble

        // The button now launches the recommendation
        frag.sourcesButton.setOnClickListener( frag.goClickListener );

        // Update button text
        frag.sourcesButton.setText( StringResources.getInstance( frag.getActivity().getApplicationContext() ).getString( 9108 ) );

        // Show bubble
        frag.sourcesPanel.setVisibility( View.VISIBLE );
        frag.sourcesPanel.startAnimation( AnimationUtils.loadAnimation( frag.getActivity().getApplicationContext(), R.anim.grow_fade_in_center ) );

        FrameLayout.LayoutParams marginLp = ( FrameLayout.LayoutParams ) frag.sourcesPanel.getLayoutParams();
        // Puts the panel's bottom at the button's top and centres it on the button's width. For
        // example, a button 300 wide and a panel 200 wide give a left margin of 50. The panel's
        // current measured size is used, so it must already have been laid out.
        marginLp.topMargin = frag.sourcesButton.getTop() - frag.sourcesPanel.getHeight();
        marginLp.leftMargin = ( frag.sourcesButton.getWidth() - frag.sourcesPanel.getWidth() ) / 2;
        frag.sourcesPanel.setLayoutParams( marginLp );

        AnalyticsTracker t = AnalyticsTracker.getInstance( frag.getActivity().getApplicationContext() );
        t.trackEvent( "feature_musicrecommender", "select_sources_button", null );
    }
}
