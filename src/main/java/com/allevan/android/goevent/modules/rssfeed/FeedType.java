package com.allevan.android.goevent.modules.rssfeed;

import android.content.Context;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.StringResources;

/**
 * The feeds the RSS list can show. The feed URL is the text of a string id, the one the list
 * filters on (100019 for the pro feed, 100034 otherwise), so the rows the sync writes under the
 * URL's hash are the rows the list reads. The tweets' feeds (the festival account's, the
 * festival's search and the pro search) take their URL from an AppConfiguration key.
 */
public enum FeedType {
	RSS_2("rss", 100034),
	RSS_PRO("pro", 100019),
	GO_MANAGER_NEWS("news", 100034),
	TWEETS("twitter", "twitter_account_url"),
	TWEETS_SEARCH("twitter", "twitter_search_url"),
	TWEETS_PRO("twitter", "twitter_pro_search_url");

	private final String name;
	private final int urlStringId;
	private final String urlConfigKey;

	FeedType(final String name, final int urlStringId) {
		this.name = name;
		this.urlStringId = urlStringId;
		this.urlConfigKey = null;
	}

	FeedType(final String name, final String urlConfigKey) {
		this.name = name;
		this.urlStringId = 0;
		this.urlConfigKey = urlConfigKey;
	}

	/**
	 * Name used in the analytics paths.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * The news feed has its item tags configured (ConfigManager rss_*), the tweets are Twitter's
	 * API's, the others are RSS 2.0.
	 */
	public final FeedSource createFeedSource(final Context context) {
		if (urlConfigKey != null) {
			return new TwitterFeed(ConfigManager.getInstance(context).getString(urlConfigKey));
		}
		final String url = StringResources.getInstance(context).getString(urlStringId);
		return this == GO_MANAGER_NEWS ? new ConfiguredRssFeed(context, url) : new StandardRssFeed(url);
	}
}
