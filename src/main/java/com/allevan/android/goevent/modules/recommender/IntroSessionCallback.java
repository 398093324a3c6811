/*
 * Receives the outcome of the Facebook login started by
 * MusicRecommenderIntroFragment.loginToFacebook. It opens the analysis only when a session opens.
 * Error, cancel and resume do nothing, which leaves the user on the intro screen.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class IntroSessionCallback extends FacebookSessionCallback
{
    private MusicRecommenderIntroFragment frag;

    IntroSessionCallback( MusicRecommenderIntroFragment frag, FacebookSessionManager fbSessionManager )
    {
        super( fbSessionManager );
        this.frag = frag;
    }

    @Override
    public final void onSessionOpened( @SuppressWarnings( "unused" ) Context context, @SuppressWarnings( "unused" ) Session session )
    {
        // The checkbox states are read now, when the session opens, not at the moment go was
        // tapped.
        frag.showAnalysis();
    }

    @Override
    public final void onError( @SuppressWarnings( "unused" ) Context context )
    {}

    @Override
    public final void onCancelled( @SuppressWarnings( "unused" ) Context context )
    {}

    @Override
    public final void onResumed( @SuppressWarnings( "unused" ) Context context )
    {}
}
