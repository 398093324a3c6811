package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Recommendations stored by the music recommender: object_id, type, title, score, perfect_match.
 */
public final class Recommendations {

	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.musicrecommender/recommendations");

	private Recommendations() {
	}
}
