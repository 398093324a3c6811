package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Where the RSS items of {@link FeedProvider} are read and written.
 */
public final class RssContract {

	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.feed/rss");

	private RssContract() {
	}
}
