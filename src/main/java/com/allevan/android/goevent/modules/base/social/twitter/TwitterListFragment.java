package com.allevan.android.goevent.modules.base.social.twitter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.provider.TweetUris;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.primaverasound.R;

/**
 * The tweets stored in the Tweets table of FeedProvider, newest first: author, text and date. A
 * tap opens the tweet outside the app.
 */
public class TwitterListFragment extends GoListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private ColumnCursorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
        setupList(view, true, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The columns are renamed to those ColumnCursorAdapter shows as title and subtitles.
        return new CursorLoader(getActivity(), TweetUris.CONTENT_URI,
                new String[] { "_id", "screen_name AS Title", "text AS Subtitle", "created_at AS Subtitle2" },
                null, null, "created_at DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (getView() == null) {
            return;
        }
        if (adapter == null && cursor != null) {
            adapter = new ColumnCursorAdapter(getActivity(), cursor, "_id");
        } else if (adapter != null) {
            adapter.changeCursor(cursor);
        }
        bindCursor(getView(), cursor, adapter, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Cursor cursor = (Cursor) adapter.getItem(position);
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

    @Override
    protected final String getScreenName() {
        return "/social/twitter";
    }
}
