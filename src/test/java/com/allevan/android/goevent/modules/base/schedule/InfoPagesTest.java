/*
 * Checks the "infos" route of the "oe" selection: the pages its rows open, the credits, the
 * tickets route, and a venue link inside an HTML page. page reads the HTML that the current
 * fragment's WebView last got through loadDataWithBaseURL, so each check reads whichever fragment
 * is current at that moment.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.modules.schedule.CreditsFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The information pages ("infos" route), an HTML page, the credits and the tickets page.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theInfoListOpensItsPagesAndTheCredits() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment infos = AppScreens.open(activity, "infos");
		// A section title is joined to the first row under it, so four rows carry six labels.
		assertEquals(Arrays.asList("The festival Getting there", "Food and drink", "The app Settings", "Credits"), AppScreens.rows(infos.getView()));

		AppScreens.tap(infos.getView(), 0);
		assertEquals(HtmlFragment.class, AppScreens.current(activity).getClass());
		assertTrue(page(activity), page(activity).contains("Trams 12 and 13 stop at the gate."));

		activity.onBackPressed();
		// Back on the list, row 3 is Credits.
		AppScreens.tap(AppScreens.current(activity).getView(), 3);
		assertEquals(CreditsFragment.class, AppScreens.current(activity).getClass());
		assertTrue(page(activity), page(activity).contains("<h1>Northwind Festival</h1><p>Version 1.0 (build "));

		// The tickets route becomes the current fragment, so page now reads its WebView.
		AppScreens.open(activity, "tickets");
		assertTrue(page(activity), page(activity).contains("Day tickets and three-day passes"));
	}

	@Test
	public void theFoodPagesLinkOpensTheVenueWhoseTabsListTheirRows() throws Exception {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(activity, "infos").getView(), 1);
		assertTrue(page(activity), page(activity).contains("<a href=\"internal://venue/2\">"));
		final WebView web = (WebView) AppScreens.current(activity).getView().findViewById(R.id.web_view);
		// The link is not tapped: the WebView client is handed its URL directly, and the venue
		// screen it starts is read from the activity's shadow.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "internal://venue/2");
		final Activity venue = AppScreens.launch(shadowOf(activity).getNextStartedActivity());
		final ViewGroup tabs = (ViewGroup) venue.findViewById(android.R.id.tabs);
		assertEquals("Info Description Artists Events", AppScreens.text(tabs).trim());
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).performClick();
			AppScreens.idle();
			// Each tab is clicked and idled before the window's rows are read; the first row is
			// the header and is dropped, which needs at least one row on screen.
			final List<String> shown = AppScreens.rows(venue.getWindow().getDecorView());
			rows.addAll(shown.subList(1, shown.size())); // below the header
		}
		final List<String> plays = Arrays.asList("Showcase lunch Lighthouse Tent Fri 4 June, 12:00 - 13:00",
				"Garden afternoon Lighthouse Tent Fri 4 June, 15:00 - 16:00", "Tent sessions Lighthouse Tent Fri 4 June, 17:00 - 19:00");
		// Holds the rows of the four tabs in tab order: the three plays open and close the list,
		// with the description and the names between them.
		final List<String> expected = new ArrayList<String>(plays);
		expected.addAll(Arrays.asList("A covered stage for the quieter acts.", "Sunny Static", "Marta Vell", "Marta Vell"));
		expected.addAll(plays);
		assertEquals(expected, rows);
	}

	private static String page(final GOMainMobileActivity activity) {
		final WebView web = (WebView) AppScreens.current(activity).getView().findViewById(R.id.web_view);
		// data is the HTML string passed in that call.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
