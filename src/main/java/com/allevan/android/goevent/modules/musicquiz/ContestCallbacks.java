/*
 * Callbacks for the quiz flow: start, each question, score changes, finish and retry.
 */
package com.allevan.android.goevent.modules.musicquiz;

public interface ContestCallbacks {

    void onQuizStart();

    void onQuestion(QuizRound round);

    void onScore(int newScore);

    void onFinish();

    void onRetry();
}
