package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Plays a short cue to the user, such as a missed quiz answer.
 */
public final class Feedback {

	private Feedback() {
	}

	public static void play(final Context context, final FeedbackType type) {
		final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.vibrate(type.duration);
		}
	}
}
