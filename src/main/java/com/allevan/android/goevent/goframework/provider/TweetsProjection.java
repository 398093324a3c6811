package com.allevan.android.goevent.goframework.provider;

/**
 * Columns of the Tweets table, _id first.
 */
public final class TweetsProjection {
	public static final String[] COLUMNS = { "_id", "created_at", "screen_name", "text", "header_flag" };

	private TweetsProjection() {
	}
}
