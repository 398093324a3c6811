package com.allevan.android.goevent.modules.rssfeed;

import com.allevan.android.goevent.gcframework.util.ContentStreamParser;

/**
 * Abstract class that represents a source for RSS feed.
 */
public abstract class FeedSource extends ContentStreamParser {
	
    public abstract String getUrl();
}
