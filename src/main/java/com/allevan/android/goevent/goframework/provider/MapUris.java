/*
 * Builds the content uris of the maps: CONTENT_URI is the whole list, and forId appends one map
 * id, so forId(7) ends in /maps/7.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the maps that {@link MapProvider} serves.
 */
public final class MapUris {
	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.map/maps");

	private MapUris() {
	}

	public static Uri forId(final long mapId) {
		return ContentUris.withAppendedId(CONTENT_URI, mapId);
	}
}
