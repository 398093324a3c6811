/*
 * Click listener that opens the contest screen through UriRouter. It hands over the score, the
 * best score and the quiz type "audioquiz" as fragment arguments.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.intents.UriRouter;

/**
 * Results screen: opens the contest form with the score and the best score.
 */
final class ContestClickListener implements View.OnClickListener {

    private MusicQuizFragment fragment;
    /**
     * The score and best score are fixed when the listener is built, so a later score change needs
     * a new listener.
     */
    private int score;
    private int bestScore;

    ContestClickListener(MusicQuizFragment fragment, int score, int bestScore) {
        this.fragment = fragment;
        this.score = score;
        this.bestScore = bestScore;
    }

    @Override
    public final void onClick(View v) {
        final Bundle args = new Bundle();
        args.putInt("com.allevan.android.goevent.fragment.ARGS_SCORE", score);
        args.putInt("com.allevan.android.goevent.fragment.ARGS_BEST_SCORE", bestScore);
        args.putString("com.allevan.android.goevent.fragment.TYPE", "audioquiz");
        fragment.startActivity(UriRouter.fragmentIntentWithArgs(fragment.getActivity(), ContestFragment.class, args));
    }
}
