package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Names a play of the schedule; a play's id is appended to it, e.g. in the data of its reminder.
 */
public final class PlayData {
	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.schedule/plays");

	private PlayData() {
	}
}
