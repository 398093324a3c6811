/*
 * Robolectric tests of link handling. One test taps links through the WebViewClient of an
 * information page and checks the intents that get started. Another classifies raw link strings
 * with MediaLinkResolver and turns them into intents through buildActionItem. A third shares a
 * tweet with and without a matching app installed. tap and intent wrap the framework calls, and
 * tearDown resets AppSingletons after each test.
 */
package com.allevan.android.goevent.goframework.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.widget.item.LinkItem;
import com.allevan.android.goevent.modules.base.maps.MapListFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueDetailFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Links in the app's pages and in the schedule's link fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theLinksOfAnInformationPageOpenTheAppsScreensOrAnotherApp() {
		final GOMainMobileActivity main = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(main, "infos").getView(), 0);
		final WebView web = (WebView) AppScreens.current(main).getView().findViewById(R.id.web_view);
		// The page HTML is read from what the WebView was last given, so it is checked without
		// rendering it.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<a href=\"internal://feature/maps\">See the site map</a>"));
		final WebViewClient client = shadowOf(web).getWebViewClient();

		// Internal links do not load in the WebView; each one starts the fragment host, with the
		// fragment class in EXTRA_CLASS.
		assertEquals(MapListFragment.class, tap(client, web, "internal://feature/maps").getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		final Intent venue = tap(client, web, "internal://venue/2");
		assertEquals(VenueDetailFragment.class, venue.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		// The id in the path reaches the fragment as GOEVENT_ID in the EXTRA_ARGS bundle.
		assertEquals(2, args(venue).getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
		final Intent page = tap(client, web, "internal://html/1003");
		assertEquals(HtmlFragment.class, page.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		// The title is not in the URL; it is looked up from the page id.
		assertEquals("Food and drink", args(page).getString("com.allevan.android.goevent.extra.TITLE"));
		// The support address gets the app's name as subject; other links go to the apps that
		// show them.
		assertEquals("mailto:support@app.example?subject=Northwind+Festival+%28Android%29", tap(client, web, "mailto:support@app.example").getDataString());
		assertEquals("tel:+3412345", tap(client, web, "tel:+3412345").getDataString());
		// Web addresses start a plain ACTION_VIEW intent instead of loading inside the page.
		assertEquals(Intent.ACTION_VIEW, tap(client, web, "http://festival.example/northwind").getAction());
	}

	@Test
	public void aLinkIsKnownByItsServiceThenByItsForm() {
		final MediaLinkResolver resolver = new MediaLinkResolver();
		// The empty string gets the same type, 1, as the unmatched store link further down.
		assertEquals(1, resolver.getLinkType(""));
		// Gets 7, not the 2 that twitter.com gets, even though the path holds that word, so the
		// host is matched before the rest of the link.
		assertEquals(7, resolver.getLinkType("http://youtu.be/twitter"));
		assertEquals(6, resolver.getLinkType("http://vimeo.com/1"));
		assertEquals(5, resolver.getLinkType("http://www.dailymotion.com/video/x1"));
		assertEquals(2, resolver.getLinkType("https://twitter.com/northwind"));
		assertEquals(3, resolver.getLinkType("https://www.facebook.com/northwind"));
		assertEquals(4, resolver.getLinkType("http://www.myspace.com/northwind"));
		assertEquals(8, resolver.getLinkType("http://en.wikipedia.org/wiki/Harbour"));
		assertEquals(11, resolver.getLinkType("https://soundcloud.com/northwind"));
		assertEquals(12, resolver.getLinkType("http://www.deezer.com/playlist/1001"));
		assertEquals(13, resolver.getLinkType("spotify:album:4uLU6hMCjMI75M1A2tKUQC"));
		// Spotify's other pages are no media link.
		assertEquals(1, resolver.getLinkType("http://www.spotify.com/about"));
		assertEquals(14, resolver.getLinkType("http://www.arte.tv/concert"));
		// A number written with dots, dashes and spaces is still recognised.
		assertEquals(15, resolver.getLinkType("+34 93.123-45 67"));
		assertEquals(16, resolver.getLinkType("press@northwind.org"));
		assertEquals(1, resolver.getLinkType("https://itunes.apple.com/album/1"));
		// The first plain website is the official one, the next ones are other websites.
		assertEquals(9, resolver.getLinkType("festival.example/northwind"));
		assertEquals(10, resolver.getLinkType("http://band.example"));

		final Context context = RuntimeEnvironment.getApplication();
		// Dots and dashes are removed from the number and the spaces are kept.
		assertEquals("tel:+34 9312345 67", intent(context, 15, "+34 93.123-45 67").getDataString());
		assertEquals("http://festival.example/northwind", intent(context, 9, "festival.example/northwind").getDataString());
		final Intent mail = intent(context, 16, "press@northwind.org");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// An address link sends mail, with the address as the first recipient rather than as the
		// intent data.
		assertEquals("press@northwind.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aTweetGoesToATwitterAppOrElseToItsStorePage() {
		final GOMainMobileActivity main = AppScreens.start("oe");
		final TweetSharer sharer = new TweetSharer(main, "I scored 540 at the Northwind quiz");
		sharer.shareTweet(main, main.getSupportFragmentManager());
		// With no app able to send text/plain, sharing opens the store page for the app's package
		// instead.
		assertEquals("market://details?id=com.twitter.android", shadowOf(main).getNextStartedActivity().getDataString());

		for (final String app : new String[] { "com.twitter.android", "org.example.mail" }) {
			// Two apps answer text/plain sends, but the dialog checked at 1081 lists only the
			// first one, so the chooser is filtered to that package.
			shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), AppScreens.app(app, app));
		}
		sharer.shareTweet(main, main.getSupportFragmentManager());
		// Idling lets the posted chooser dialog appear before ShadowDialog is asked for it.
		AppScreens.idle();
		final ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(Arrays.asList("com.twitter.android"), AppScreens.rows(apps));
		shadowOf(apps).performItemClick(0);
		final Intent tweet = shadowOf(main).getNextStartedActivity();
		// The chosen row's package is set as the target component, so the share skips the system
		// chooser.
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals("I scored 540 at the Northwind quiz", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Taps a link of the page, and returns what it started. */
	private static Intent tap(final WebViewClient client, final WebView web, final String url) {
		// The client must report the link as handled; the intent it started is then taken from the
		// application's queue of started activities.
		assertTrue(client.shouldOverrideUrlLoading(web, url));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Bundle args(final Intent intent) {
		return intent.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS");
	}

	private static Intent intent(final Context context, final int type, final String link) {
		// buildActionItem returns a LinkItem, and its b() holds the LinkAction whose intent is
		// returned.
		return ((LinkAction) ((LinkItem) MediaLinkResolver.buildActionItem(context, type, link, 1, link)).b()).intent;
	}
}
