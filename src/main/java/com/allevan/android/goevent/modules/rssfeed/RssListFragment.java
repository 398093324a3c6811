/*
 * Shows one feed's stored items in a list and opens an item on tap. onCreateView wires an
 * RssCursorAdapter, the ListView and a StatefulView. The remaining overrides give the
 * GoLoaderListFragment base these views, the adapter, a sync intent for RssService, and a loader
 * that selects rows by rss_type sorted by date. A tap sends an item either to RssDetailFragment as
 * HTML content or to WebFragment as a link.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoLoaderListFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.provider.RssContract;
import com.allevan.android.goevent.goframework.provider.RssProjection;
import com.allevan.android.goevent.goframework.web.WebFragment;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

/**
 * Fragment that display RSS item.
 */
public class RssListFragment extends GoLoaderListFragment implements AdapterView.OnItemClickListener, PullToRefreshAttacher.OnRefreshListener {

	private RssCursorAdapter 					adapter;

	private StatefulView 						statefulView;
	private ListView 							listView;
	/**
	 * Filled by getFeedType on first use from the arguments, then reused.
	 */
	private FeedType 							feedType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view 								= inflater.inflate(R.layout.go_syncing_list, container, false);
		StringResources sr						= StringResources.getInstance(getActivity().getApplicationContext());

		adapter 								= new RssCursorAdapter(this, getActivity().getApplicationContext());

		listView								= (ListView) view.findViewById(android.R.id.list);
		listView.setFastScrollEnabled(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);


		statefulView							= (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setLoadingMessage(sr.getString(110));
		// The error message uses the same string id as getErrorMessage, so both show the same
		// text.
		statefulView.setErrorMessage(sr.getString(2205));
		statefulView.setErrorTitle(sr.getString(2204));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		statefulView.setState(669);

		return view;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// Dropping the view references after the view is destroyed stops the fragment from holding
		// the old hierarchy; getListView and getStatefulView return null until onCreateView runs
		// again.
		listView 				= null;
		statefulView 			= null;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Cursor c 					= adapter.getCursor();
		// Column indexes follow RssProjection.COLUMNS: 1 is read as the title, 4 the image, 5 the
		// content, 6 the link and 8 the date.
		c.moveToPosition(position);

		// Items with content, or any item of a GO_MANAGER_NEWS feed, open in RssDetailFragment;
		// the rest open their column 6 link in WebFragment. TextUtils.isEmpty treats null and an
		// empty string alike, so ConfiguredRssFeed rows whose content defaulted to an empty string
		// take the link branch unless the feed is GO_MANAGER_NEWS.
		if (!TextUtils.isEmpty(c.getString(5)) || getFeedType().equals(FeedType.GO_MANAGER_NEWS)) {

			Bundle bundle 			= new Bundle();
			
			// For a feed type named news, the metric path is /social/rss/news/item/ followed by
			// AnalyticsTracker.encode of the title.
			String title			= c.getString(1);
			
			// Track it
			bundle.putString("com.allevan.android.goevent.extra.METRIC_VIEW", String.format(Locale.US, "/social/rss/%s/item/%s", getFeedType().getName(), AnalyticsTracker.encode(title)));
			bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_TITLE", title);
			bundle.putString("com.allevan.android.goevent.extra.TITLE", title);
			// A missing or unparseable date becomes an empty string, so the detail page shows an
			// empty date paragraph.
			bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_DATE", 	
					DateParser.parse(c.getString(8)) == null ? "" :
						DateUtils.format(getActivity().getApplicationContext(), DateFormat.EEEEdMMMMyyyyHHmm, 
								DateParser.parse(c.getString(8))));
			bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_CONTENT", c.getString(5));
			bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_IMAGE", 	c.getString(4));
			openFragment(this, RssDetailFragment.class, bundle);

		}
		else {
			
			Bundle bundle 			= new Bundle();
			
			String title			= c.getString(1);
			
			// Track it
			bundle.putString("com.allevan.android.goevent.extra.METRIC_VIEW", String.format(Locale.US, "/social/rss/%s/item/%s", getFeedType().getName(), AnalyticsTracker.encode(title)));
			
			bundle.putString("com.allevan.android.goevent.extra.TITLE", c.getString(1));
			bundle.putString("com.allevan.android.goevent.extra.URL", c.getString(6));
			openFragment(this, WebFragment.class, bundle);
			
		}
		
	}

	protected FeedType getFeedType() {

		if (feedType == null) {

			// A missing FEED_TYPE argument falls back to RSS_2; the result is cached in feedType
			// so later calls skip the bundle.
			feedType 	= (FeedType) (getArguments().getSerializable("com.allevan.android.goevent.extra.FEED_TYPE") == null ? 
					FeedType.RSS_2 : (FeedType) getArguments().getSerializable("com.allevan.android.goevent.extra.FEED_TYPE"));

			if (feedType == null) {
				feedType 	= FeedType.RSS_2;
			}
		}

		return feedType;
	}

	@Override
	protected final Intent createSyncIntent() {

		Intent intent				= new Intent(getActivity().getApplicationContext(), RssService.class);
		// RssService reads this same extra to pick the feed source, so the list and the sync refer
		// to one FeedType.
		intent.putExtra("com.allevan.android.goevent.extra.FEED_TYPE", getFeedType());
		return intent;
	}

	@Override
	protected final boolean shouldSyncOnCreate() {

		return true;
	}

	@Override
	protected final StatefulView getStatefulView() {

		return statefulView;
	}

	@Override
	protected final ListView getListView() {

		return listView;
	}

	@Override
	protected final android.support.v4.widget.CursorAdapter getCursorAdapter() {

		return adapter;
	}

	@Override
	protected final String getErrorMessage() {

		return StringResources.getInstance(getActivity().getApplicationContext()).getString(2205);
	}

	@Override
	protected final String getNewItemsMessage(int nb) {

		// nb serves as both the plural selector and the single format argument, so a count of 3
		// picks the plural form and fills in 3.
		return StringResources.getInstance(getActivity().getApplicationContext()).getQuantityString(20016, nb, new Object[]{Integer.valueOf(nb)});
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int loaderID, Bundle args) {

		// The selection must reproduce the rss_type the parsers stored, the absolute hashCode of a
		// string. Rows show only when the resource string chosen here by the IS_PRO flag equals
		// the string hashed at insert time: the URL in StandardRssFeed or the feedType string in
		// ConfiguredRssFeed.
		int rssTypeHash    			= getArguments().getBoolean("com.allevan.android.goevent.extra.IS_PRO") ? 	
				StringResources.getInstance(getActivity().getApplicationContext()).getString(100019).hashCode() : 
					StringResources.getInstance(getActivity().getApplicationContext()).getString(100034).hashCode();

		// date DESC lists newest first because dates are stored as yyyy-MM-dd HH:mm:ss text, whose
		// string order matches time order.
		android.support.v4.content.CursorLoader cl	= new android.support.v4.content.CursorLoader(getActivity(), 
				RssContract.CONTENT_URI, 
				RssProjection.COLUMNS, 
				"rss_type=" + Math.abs(rssTypeHash),
				null,
				"date DESC");

		// args is read without a null check, so the loader must be started with a bundle; its
		// new-item count uses the same key RssService puts in its finished result.
		this.setSelectionOffset(args.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS"));

		return cl;
	}

	@Override
	protected int getLoaderId() {
		return 21;
	}

	@Override
	public final String getScreenName() {

		// A feed type whose getName is news gives /social/rss/news, the prefix of the per-item
		// metric path built in onItemClick.
		return String.format(Locale.US, "/social/rss/%s", getFeedType().getName());
	}
}
