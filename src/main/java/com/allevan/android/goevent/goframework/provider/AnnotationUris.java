package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the map annotations that {@link MapProvider} serves.
 */
public final class AnnotationUris {
	private static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.map/annotations");

	private AnnotationUris() {
	}

	/** All annotations of a map. */
	public static Uri forMap(final int mapId) {
		return Uri.withAppendedPath(MapUris.forId(mapId), "annotations");
	}

	public static Uri forId(final long annotationId) {
		return ContentUris.withAppendedId(CONTENT_URI, annotationId);
	}
}
