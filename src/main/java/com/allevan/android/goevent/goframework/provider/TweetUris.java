/*
 * Names the tweets served on the feed authority; forId appends an id, so forId(42) gives the
 * tweets uri ending in /42.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the tweets that {@link FeedProvider} serves.
 */
public final class TweetUris {
	public static final Uri CONTENT_URI = Uri.parse("content://com.allevan.android.primaverasound.feed/tweets");

	private TweetUris() {
	}

	public static Uri forId(final long tweetId) {
		return ContentUris.withAppendedId(CONTENT_URI, tweetId);
	}
}
