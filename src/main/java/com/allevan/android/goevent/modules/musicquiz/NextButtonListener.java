package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;

/**
 * Leaves an answered round: shows the results after the last round, else loads the next one. A
 * round closed by the timeout has already started the next one (onRetry).
 */
final class NextButtonListener implements View.OnClickListener {

    private MusicQuizFragment fragment;

    NextButtonListener(MusicQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.quiz == null) {
            return;
        }
        final QuizRound round = fragment.quiz.getCurrentRound();
        final boolean answered = round == null || round.isAnswered();
        if (answered && !fragment.quiz.hasNextQuestion()) {
            if (fragment.quiz.isPlaying()) {
                AudioManager.stopPlayback();
            }
            MusicQuizFragment.changeState(fragment, MusicQuizFragment.STATE_RESULTS_STATE);
        } else {
            fragment.questionIndex++;
            MusicQuizFragment.changeState(fragment, MusicQuizFragment.STATE_LOADING_ROUND_STATE);
            if (answered) {
                fragment.quiz.nextQuestion();
            }
        }
    }
}
