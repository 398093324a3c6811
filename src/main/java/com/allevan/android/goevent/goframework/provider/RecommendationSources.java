package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * What each recommendation comes from: title, origin, id, type, recommended_id, recommended_type.
 */
public final class RecommendationSources {

	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.musicrecommender/sources");

	private RecommendationSources() {
	}
}
