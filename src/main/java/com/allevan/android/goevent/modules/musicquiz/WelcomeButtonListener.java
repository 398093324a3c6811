/*
 * Click listener that starts a quiz. It records the start event and timing, sets the question
 * index to 0, shows the loading state and asks the quiz for its first round.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

/**
 * Starts the quiz from the welcome screen: the first round loads, then plays.
 */
final class WelcomeButtonListener implements View.OnClickListener {

    private MusicQuizFragment fragment;

    WelcomeButtonListener(MusicQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.quiz != null) {
            AnalyticsTracker.getInstance(fragment.getActivity()).trackEvent("game_audioquiz", "start", null);
            AnalyticsTracker.getInstance(fragment.getActivity()).startTiming("game_audioquiz", "play", null);
            fragment.questionIndex = 0;
            // The state is switched before nextQuestion, because that call can report onFinish
            // straight away when no round can be built.
            MusicQuizFragment.changeState(fragment, MusicQuizFragment.STATE_LOADING_QUESTION_STATE);
            fragment.quiz.nextQuestion();
        }
    }
}
