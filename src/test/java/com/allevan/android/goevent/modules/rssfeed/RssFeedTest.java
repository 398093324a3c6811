/*
 * Checks the news lists against feeds served by RunningServer. Opening a list starts a sync, and
 * RunningServer.runStartedServices runs it so the feed provider is filled before the list is read.
 * Four tests open screens on the main activity and check rows, taps and the pages they open. One
 * test calls the feed parser directly with a hand-written feed. The last test points the stored
 * account setting at a name the server rejects and checks that the earlier rows stay in place and
 * an error toast is shown.
 */
package com.allevan.android.goevent.modules.rssfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.web.WebFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.allevan.android.goevent.root.mobile.RunningServer;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * The news lists: their sync reads the feeds of the replacement server (texts 100034 and 100019,
 * and for the Twitter tabs the account or search of AppConfiguration's twitter_*_url) into the
 * feed provider, and the list shows what it stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RssFeedTest {
	/**
	 * Started once for the class and shared by every test.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Clears the app singletons between tests.
		AppSingletons.reset();
	}

	@Test
	public void theNewsRouteSyncsTheFeedAndAnItemOpensItsStory() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final RssListFragment news = (RssListFragment) AppScreens.open(main, "news");
		// Runs the sync that opening the list started; without it the adapter would still be
		// empty.
		RunningServer.runStartedServices();

		final ListView list = (ListView) news.getView().findViewById(android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// getView with no recycled view builds a fresh row that the test can read.
		final View first = list.getAdapter().getView(0, null, list);
		assertEquals("The timetable is out", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("Programme", ((TextView) first.findViewById(R.id.subtitle)).getText().toString());

		// Taps the first row; the next screen is read after idling.
		list.performItemClick(first, 0, 0);
		AppScreens.idle();
		final RssDetailFragment story = (RssDetailFragment) AppScreens.current(main);
		// The story is read from the HTML data given to the detail WebView.
		final String html = shadowOf((WebView) story.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h1>The timetable is out</h1>") && html.contains("Three days, three stages"));
	}

	@Test
	public void anItemWhoseDateHasAnotherFormatOrThatHasNoTitleNorLinkStillLetsTheFeedIn() throws Exception {
		// The application gives the parser its context and content resolver.
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		// The news feed reads its configured tags, the pro feed plain RSS 2.0.
		for (final FeedType type : new FeedType[] { FeedType.GO_MANAGER_NEWS, FeedType.RSS_PRO }) {
			// The first item has a title, link and guid, but a date that is not in RFC 822 form.
			// The second has only a description and an RFC 822 date. The type name in the links
			// and text keeps the two types' items apart.
			final String feed = "<rss version=\"2.0\"><channel>"
					+ "<item><title>Doors open</title><link>http://festival.example/northwind/" + type + "/doors</link>"
					+ "<guid>http://festival.example/northwind/" + type + "/doors</guid><pubDate>4 June 2027</pubDate></item>"
					+ "<item><description>The " + type + " ferry runs every 15 minutes.</description>"
					+ "<pubDate>Thu, 03 Jun 2027 09:30:00 +0200</pubDate></item></channel></rss>";
			// insertItems returns the number of items stored; 2 means neither odd item was
			// dropped. The type name is the failure message.
			assertEquals(type.name(), 2, type.createFeedSource(app).insertItems(new ByteArrayInputStream(feed.getBytes("UTF-8")), app.getContentResolver()));
		}
	}

	@Test
	public void theProFeedListsOnlyItsOwnItemsAndAnItemWithoutStoryOpensItsPage() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// The news route is opened and synced first, before the pro screen.
		AppScreens.open(main, "news");
		RunningServer.runStartedServices();
		final ListView menu = (ListView) AppScreens.open(main, "pro").getView().findViewById(android.R.id.list);
		// Row 1 of the pro menu opens its news list, which starts its own sync, run on the next
		// line.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		AppScreens.idle();
		RunningServer.runStartedServices();

		// The pro news list is child fragment 0 of the current screen.
		final Fragment proNews = AppScreens.current(main).getChildFragmentManager().getFragments().get(0);
		final ListView list = (ListView) proNews.getView().findViewById(android.R.id.list);
		// Only the pro feed's two items, none of the news items synced earlier.
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 has no story, so the tap opens its link in a WebFragment instead of a detail page.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		AppScreens.idle();
		final WebFragment page = (WebFragment) AppScreens.current(main);
		// getLastLoadedUrl shows that the page was loaded by URL, not from data.
		assertEquals("http://festival.example/northwind/pro/rooms", shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void theNewsTwitterTabListsTheAccountsTweetsNewestFirstAndATapOpensOne() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		AppScreens.open(main, "rss");
		RunningServer.runStartedServices();

		// Child fragment 1 of the route's screen is the account tab.
		final View tweets = AppScreens.current(main).getChildFragmentManager().getFragments().get(1).getView();
		// Each row reads as account, text and day, with the newest first.
		assertEquals(Arrays.asList("northwindfest Last day! The closing set at the Harbour Stage starts at 23:00. #northwind 5 Jun",
				"northwindfest Doors open at 17:00 today, the ferry runs every 15 minutes. 4 Jun",
				"northwindfest The timetable is out: three days, three stages. #northwind 2 Jun"), AppScreens.rows(tweets));
		AppScreens.tap(tweets, 1);
		// The tap starts an activity whose data is the status page of the tapped row.
		assertEquals("https://twitter.com/northwindfest/status/870004", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedTwitterFetchKeepsTheStoredTweets() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		AppScreens.open(main, "rss");
		// This first sync stores the account's tweets, which must survive the failed fetch.
		RunningServer.runStartedServices();
		// The account becomes one the server doesn't know: it answers an error.
		final SQLiteDatabase db = SqliteDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
		// Replaces the account name inside the stored config value with one the server does not
		// know; the values are bound as parameters.
		db.execSQL("UPDATE AppConfiguration SET value = replace(value, ?, ?) WHERE config_key = ?", new Object[] { "northwindfest", "nobody", "twitter_account_url" });
		((GoeventApplication) RuntimeEnvironment.getApplication()).initManagers();

		AppScreens.open(main, "network");
		// The network screen syncs again, and this time the fetch fails.
		RunningServer.runStartedServices();
		final View network = AppScreens.current(main).getChildFragmentManager().getFragments().get(0).getView();
		// The three rows stored by the first sync are still listed.
		assertEquals(3, AppScreens.rows(network).size());
		assertEquals("The news could not be loaded.", ShadowToast.getTextOfLatestToast());
	}
}
