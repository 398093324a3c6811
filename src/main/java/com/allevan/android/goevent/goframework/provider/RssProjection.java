package com.allevan.android.goevent.goframework.provider;

/**
 * Columns of the Rss table in the order the RSS list reads them by index.
 */
public final class RssProjection {

	public static final String[] COLUMNS = { "_id", "title", "subtitle", "thumbnail_url", "image_url", "content", "content_url",
			"header_flag", "date", "priority", "rss_type" };

	private RssProjection() {
	}
}
