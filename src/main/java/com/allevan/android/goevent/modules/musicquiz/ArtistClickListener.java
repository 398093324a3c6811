/*
 * Click listener for one artist choice. It answers the current round with its index and the
 * fragment's seconds left. It then switches the fragment to the good or bad result state.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

/**
 * Answers the current round with one of the four artists, with the seconds left on the countdown.
 * A wrong answer vibrates.
 */
final class ArtistClickListener implements View.OnClickListener {

    private MusicQuizFragment fragment;
    private int index;

    ArtistClickListener(MusicQuizFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        final QuizRound round = fragment.quiz != null ? fragment.quiz.getCurrentRound() : null;
        // With no quiz, no round, or a round already answered, the click does nothing, so a second
        // tap cannot score twice.
        if (round != null && !round.isAnswered()) {
            fragment.quiz.answer(index, fragment.secondsRemaining);
            // Element 0 of getAnswer() is the index of the right choice.
            if (round.getAnswer()[0] == index) {
                MusicQuizFragment.changeState(fragment, MusicQuizFragment.STATE_NEXT_GOOD_STATE, round);
            } else {
                if (fragment.vibrator != null) {
                    fragment.vibrator.vibrate(300);
                }
                MusicQuizFragment.changeState(fragment, MusicQuizFragment.STATE_NEXT_BAD_STATE, round);
            }
        }
    }
}
