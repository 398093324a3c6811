package com.allevan.android.goevent.modules.base.social.twitter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.provider.TweetUris;
import com.allevan.android.goevent.modules.rssfeed.FeedType;
import com.allevan.android.goevent.modules.rssfeed.RssListFragment;

/**
 * The tweets stored in the Tweets table of FeedProvider, newest first, in the RSS list's rows:
 * author, text and date. Its sync asks for the festival account's tweets on the news and social
 * network screens (IS_RSS, IS_ID), for the pro search on the pro news (IS_PRO) and for the
 * festival's search otherwise. A tap opens the tweet outside the app.
 */
public class TwitterListFragment extends RssListFragment {

    @Override
    protected FeedType getFeedType() {
        final Bundle args = getArguments() == null ? Bundle.EMPTY : getArguments();
        if (args.getBoolean("com.allevan.android.goevent.extra.IS_PRO")) {
            return FeedType.TWEETS_PRO;
        }
        return args.getBoolean("com.allevan.android.goevent.extra.IS_ID") || args.getBoolean("com.allevan.android.goevent.extra.IS_RSS")
                ? FeedType.TWEETS : FeedType.TWEETS_SEARCH;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        setSelectionOffset(args.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS"));
        // The columns stand where the RSS rows read theirs: title, subtitle, header flag, date, priority.
        return new android.support.v4.content.CursorLoader(getActivity(), TweetUris.CONTENT_URI,
                new String[] { "_id", "screen_name", "text", "NULL", "NULL", "NULL", "NULL", "header_flag", "created_at", "0" },
                null, null, "created_at DESC");
    }

    @Override
    protected int getLoaderId() {
        return 24;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            final String url = "https://twitter.com/" + cursor.getString(1) + "/status/" + cursor.getLong(0);
            AnalyticsTracker.trackLink(getActivity().getApplicationContext(), url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // no app can open the link
            }
        }
    }
}
