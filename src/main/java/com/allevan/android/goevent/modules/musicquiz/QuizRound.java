package com.allevan.android.goevent.modules.musicquiz;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

/**
 * One question: the track that plays, four artists to choose from, and the answer once given.
 */
public final class QuizRound {

    /**
     * Points for an answer given with all 30 seconds left; fewer seconds give fewer points.
     */
    static final int MAX_POINTS = 100;

    /**
     * An artist that can be chosen.
     */
    public static final class Choice {
        private final String name;
        private final String imageUrl;

        public Choice(String name, String imageUrl) {
            this.name = name;
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    private final GOAudioTrackItem track;
    private final Choice[] choices;
    private final int correct;
    private int pressed = -1;
    private boolean answered;
    private int points;

    public QuizRound(GOAudioTrackItem track, Choice[] choices, int correct) {
        this.track = track;
        this.choices = choices;
        this.correct = correct;
    }

    public GOAudioTrackItem getTrack() {
        return track;
    }

    public Choice getChoice(int index) {
        return choices[index];
    }

    /**
     * @return {index of the right choice, index pressed or -1}
     */
    public int[] getAnswer() {
        return new int[] { correct, pressed };
    }

    public boolean isAnswered() {
        return answered;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Records the choice (-1 for none) made with the given seconds left. A right choice earns
     * MAX_POINTS scaled by the time left, at least a tenth of it.
     */
    public void answer(int choice, int secondsLeft) {
        answered = true;
        pressed = choice;
        points = choice == correct ? Math.max(MAX_POINTS / 10, secondsLeft * MAX_POINTS / 30) : 0;
    }
}
