package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

/**
 * Results screen: plays the quiz again from the welcome screen.
 */
final class RetryClickListener implements View.OnClickListener {

    private MusicQuizFragment fragment;

    RetryClickListener(MusicQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MusicQuizFragment.restartQuiz(fragment);
    }
}
