/*
 * Checks the Spotify and Rdio pages, which render HTML into a web view, and the link items built
 * from streaming URLs by MediaLinkResolver. The shadow package manager decides which apps count as
 * installed; with no app, a link goes to the store, and after install it opens the URL itself.
 * Apps must be installed before a page or link intent is built, because the intent is computed at
 * that point. Started activities are read from the shadow queues rather than launched.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.gcframework.widget.item.LinkItem;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.LinkAction;
import com.allevan.android.goevent.goframework.links.MediaLinkResolver;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Spotify and Rdio pages and links: they open the service's app when it is installed, its
 * store page otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingPagesTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theSpotifyMenuPageOffersTheStoreAndItsButtonGoesThere() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// Opening the route starts the modal page activity, which is then built from the intent
		// the main activity recorded.
		AppScreens.open(main, "spotify");
		final GOBlurModalOneFragmentActivity page = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		final WebView web = webView(page);
		// data is the HTML string the page passed to loadDataWithBaseURL.
		final String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// With Spotify not installed, the page's button links to the store.
		assertTrue(html, html.contains("The festival playlist") && html.contains("href=\"market://details?id=com.spotify.music\">Get Spotify</a>"));
		// The return value is not checked; what matters is the activity the client starts for the
		// store link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.spotify.music");
		assertEquals("market://details?id=com.spotify.music", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void withTheAppsInstalledTheRdioPageAndTheLinksOpenThem() {
		final Context app = RuntimeEnvironment.getApplication();
		// Installed before the page is built, so the page links to the Rdio app and not to its
		// store.
		install("com.rdio.android.ui");
		final GOBlurModalOneFragmentActivity page = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(app, "rdio")).setup().get();
		final WebView web = webView(page);
		final String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("href=\"http://media.example/northwind/rdio\">Open in Rdio</a>"));

		final String track = "http://open.spotify.com/track/4uLU6hMCjMI75M1A2tKUQC";
		// The same track link resolves to the store first, and to the track itself once Spotify is
		// installed. The Rdio album opens directly because Rdio was installed above.
		assertEquals("market://details?id=com.spotify.music", linkIntent(app, track).getDataString());
		install("com.spotify.music");
		assertEquals(track, linkIntent(app, track).getDataString());
		final String album = "http://www.rdio.com/artist/Marta_Vell/album/Piano_at_Dawn/";
		assertEquals(album, linkIntent(app, album).getDataString());
	}

	/** The page's web view (the fragment manager wraps a fragment's view in a frame). */
	private static WebView webView(final GOBlurModalOneFragmentActivity page) {
		// The fragment manager wraps the fragment's view in a frame, so the web view is that
		// frame's child 0.
		return (WebView) ((ViewGroup) page.getSupportFragmentManager().findFragmentById(R.id.fragment).getView()).getChildAt(0);
	}

	private static void install(final String packageName) {
		// Only the package name is set; it is the only field these installs need.
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The intent an event's or artist's link item opens. */
	private static Intent linkIntent(final Context context, final String link) {
		final LinkItem item = (LinkItem) MediaLinkResolver.buildActionItem(context, new MediaLinkResolver().getLinkType(link), link, 1, link);
		return ((LinkAction) item.b()).intent;
	}
}
