/*
 * Handles taps on the go button once the sources panel is open. It first records the chosen
 * sources, then either starts a Facebook login or opens the analysis at once.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;

final class GoButtonClickListener implements View.OnClickListener
{
    private MusicRecommenderIntroFragment frag;

    GoButtonClickListener( MusicRecommenderIntroFragment musicRecommenderIntroFragment )
    {
        frag = musicRecommenderIntroFragment;
    }

    @Override
    public final void onClick( @SuppressWarnings( "unused" ) View v )
    {
        // Proceed !
        // Tracking
        frag.trackSelection();

        // Need FB auth ?
        if( frag.facebookCheckBox.isChecked() )
        {
            // Here showAnalysis is not called directly; IntroSessionCallback calls it later, once
            // a session opens.
            frag.loginToFacebook();
        }
        else
        {
            frag.showAnalysis();
        }
    }
}
