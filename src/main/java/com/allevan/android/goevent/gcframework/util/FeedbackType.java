package com.allevan.android.goevent.gcframework.util;

/**
 * Cues played by {@link Feedback}, each a vibration of its own length in milliseconds.
 */
public enum FeedbackType {
	QuizKO(500);

	final long duration;

	FeedbackType(final long duration) {
		this.duration = duration;
	}
}
