package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Names a cast of the schedule; a cast's id is appended to it, e.g. in the data of its reminder.
 */
public final class CastData {
	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.schedule/casts");

	private CastData() {
	}
}
