package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Recommendation results as the results list reads them: _id (the object id), Type, Title, PerfectMatch and ReferencedBy (the source titles), perfect matches first, then by score. Read only.
 */
public final class MusicRecommenderTable {

	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.musicrecommender/results");

	private MusicRecommenderTable() {
	}
}
