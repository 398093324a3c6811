/*
 * Robolectric tests that drive the main activity through AppScreens. They cover the favourite
 * tutorial overlay and its stored flag, the artist pictures in the list, served by a
 * ReplacementServer or taken from the app's own drawables, and the HTML that HtmlBuilder builds
 * with colours and image paths. tearDown resets AppSingletons after each test, so no instance
 * carries over into the next.
 */
package com.allevan.android.goevent.goframework.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.c;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.util.HtmlBuilder;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.RunningServer;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ReplacementServer;

/**
 * Parts that many screens share: the tutorial overlays, the schedule's pictures and the pages
 * built from HTML texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theFavouriteTutorialCoversTheFirstDetailUntilTappedAndOnlyOnce() {
		final GOMainMobileActivity main = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(main, "events").getView(), 3);
		// The overlay is found by its tag anywhere in the window's view tree, not only inside the
		// fragment.
		final View overlay = main.getWindow().getDecorView().findViewWithTag(TutorialPage.FAVORITE);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(R.drawable.tutorial_favorite_0, shadowOf(overlay.getBackground()).getCreatedFromResId());

		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// Dismissing the overlay stores the displayed flag in the "goevent" preferences. A later
		// detail screen reads that flag and shows no overlay.
		assertTrue(main.getSharedPreferences("goevent", 0).getBoolean(PreferenceKeys.tutorialDisplayedKey(TutorialPage.FAVORITE), false));
		main.onBackPressed();
		AppScreens.tap(AppScreens.current(main).getView(), 2);
		// shownOverlays walks the whole window, so a second overlay added anywhere would make this
		// count non-zero.
		assertEquals(0, shownOverlays(main.getWindow().getDecorView()));
	}

	@Test
	public void anArtistShowsThePictureASyncBroughtAndTheOthersTheBundledOne() throws Exception {
		final ReplacementServer server = RunningServer.start();
		try {
			final GOMainMobileActivity main = AppScreens.start("ps");
			// This runs the services that the start queued, so the sync against the replacement
			// server happens before the list is read.
			RunningServer.runStartedServices();
			final ListView artists = (ListView) AppScreens.open(main, "participants").getView().findViewById(android.R.id.list);
			assertEquals("N Night Ferry Techno", AppScreens.rows(artists).get(3));

			// The downloaded picture is loaded off the main thread.
			final GOItemView synced = row(artists, 3);
			// Polls for up to 100 × 20 ms, about two seconds. Each pass idles the main looper so
			// that a decoded picture posted back to the main thread is applied to the row.
			for (int wait = 0; wait < 100 && !(synced.getImageView().getDrawable() instanceof BitmapDrawable); wait++) {
				Thread.sleep(20);
				AppScreens.idle();
			}
			// The pixel is compared with a fixed expected value, so a bitmap from any other source
			// fails the test.
			assertEquals(0xff2a6f97, ((BitmapDrawable) synced.getImageView().getDrawable()).getBitmap().getPixel(5, 5));
			assertEquals(R.drawable.participant0, shadowOf(row(artists, 2).getImageView().getDrawable()).getCreatedFromResId());
		} finally {
			// The finally block stops the server even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void aPageTakesTheAppsColoursAndItsImagesFromTheSyncedFilesFirst() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final File synced = new File(c.getResourcesPath(app), "Images/stage.png");
		synced.getParentFile().mkdirs();
		synced.createNewFile();
		final String html = HtmlBuilder.buildHtml(app, "<img src=\"image://Images/stage.png\"/><img src=\"image://pictos.otf\"/>", R.color.app_background, R.color.base,
				R.color.base_link, R.color.base_highlight, R.color.base_button_text, R.color.base_button_background, R.color.base_button_text_highlight,
				R.color.base_button_background_highlight, R.color.generic_title, R.color.generic_subtitle, R.color.base_card_border, R.color.base_card_shadow,
				R.color.base_card_background);
		assertTrue(html.contains("body {           background-color:rgba(250, 250, 250, 1.0);"));
		assertTrue(html.contains("color:rgba(21, 101, 192, 1.0);"));
		assertTrue(html.contains("rgba(0, 0, 0, 0.2)"));
		assertTrue(html.contains("<img src=\"file://" + synced.getAbsolutePath() + "\"/><img src=\"file:///android_asset/pictos.otf\"/>"));
	}

	private static GOItemView row(final ListView list, final int position) {
		// A new row view is built for the position, with null as the view to reuse.
		return (GOItemView) list.getAdapter().getView(position, null, list);
	}

	private static int shownOverlays(final View view) {
		// Counts, depth first, the views that carry the FAVORITE tag and are visible, including
		// the root view passed in.
		int count = TutorialPage.FAVORITE.equals(view.getTag()) && view.getVisibility() == View.VISIBLE ? 1 : 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				count += shownOverlays(((ViewGroup) view).getChildAt(i));
			}
		}
		return count;
	}
}
