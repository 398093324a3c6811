/*
 * Collapses the sources panel when the intro fragment's root view is tapped, undoing what
 * ShowSourcesClickListener set up. The button's label, listener and enabled state are restored
 * first. A shrink animation then runs, and CollapseAnimationListener hides the panel when it ends.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

final class HideSourcesClickListener implements View.OnClickListener
{
    /**
     * Package-visible so that CollapseAnimationListener can reach the panel through it.
     */
    final MusicRecommenderIntroFragment fragment;

    HideSourcesClickListener( MusicRecommenderIntroFragment frag )
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick( @SuppressWarnings( "unused" ) View v )
    {
        // Close the selection bubble
        if( fragment.sourcesPanel.getVisibility() == View.VISIBLE )
        {
            // Reset text and listener
            fragment.sourcesButton.setText( StringResources.getInstance( fragment.getActivity().getApplicationContext() ).getString( 9112 ) );
            // The show listener goes back on the button, so the next tap reopens the panel instead
            // of starting the recommendation.
            fragment.sourcesButton.setOnClickListener( fragment.showSourcesListener );
            // Re-enabled because SourceCheckedListener may have disabled the button while both
            // boxes were unchecked.
            fragment.sourcesButton.setEnabled( true );

            // Prepare the close animation
            Animation bubbleAnimation = AnimationUtils.loadAnimation( fragment.getActivity().getApplicationContext(), R.anim.shrink_fade_out_center );
            bubbleAnimation.setAnimationListener( new CollapseAnimationListener( this ) );

            // The panel stays VISIBLE while this animation runs; it only becomes invisible in the
            // listener's onAnimationEnd.
            fragment.sourcesPanel.startAnimation( bubbleAnimation );
        }
    }
}
