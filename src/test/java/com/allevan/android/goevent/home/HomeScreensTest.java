/*
 * Checks two screens of the "ps" festival's home menu by driving the main activity through the
 * AppScreens helpers: each test starts the app, opens a route, taps rows or turns pager tabs, and
 * reads the resulting screen or the activity it started. A row either pushes a new screen, which
 * AppScreens.current then returns, or starts an activity, which the shadow's started-activity
 * queue records. After a tab change, AppScreens.idle must run before the page is read.
 * AppSingletons.reset after each test keeps app state from carrying over between tests.
 */
package com.allevan.android.goevent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.modules.schedule.ScheduleListFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The screens of the "ps" festival's menu that the home package holds: the professionals' menu
 * and the festival TV page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Runs after every test, so the next test's AppScreens.start begins from fresh singletons.
		AppSingletons.reset();
	}

	@Test
	public void theProMenuOpensItsScheduleTabsItsInformationAndItsWebsite() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final GoFragment menu = AppScreens.open(main, "pro");
		// The row order fixes the indices tapped below: 0 is Schedule, 2 is Information and 3 is
		// Website.
		assertEquals(Arrays.asList("Schedule", "News", "Information", "Website"), AppScreens.rows(menu.getView()));

		AppScreens.tap(menu.getView(), 0);
		// Tapping row 0 replaces the menu with the schedule screen, whose text starts with its two
		// tab titles.
		assertTrue(AppScreens.text(AppScreens.current(main).getView()).startsWith("Showcases Meetings "));
		// Series 3 (text 100027): its special, the showcase, on 4 June; its meeting on 5 June.
		final ViewPager pager = (ViewPager) main.findViewById(R.id.tabpage_pager);
		assertEquals(Arrays.asList("Jun Fri 4 June 1 event 4 Jun"), AppScreens.rows(AppScreens.page(pager, 0)));
		pager.setCurrentItem(1);
		// Lets the pager build page 1 after the tab switch; without it, AppScreens.page could find
		// no view at that position.
		AppScreens.idle();
		assertEquals(Arrays.asList("Jun Sat 5 June 1 event 5 Jun"), AppScreens.rows(AppScreens.page(pager, 1)));
		// Back pops the schedule, so current(main) is the menu again and tap index 2 hits
		// Information.
		main.onBackPressed();
		AppScreens.tap(AppScreens.current(main).getView(), 2);
		assertEquals(ScheduleListFragment.class, AppScreens.current(main).getClass());
		assertEquals(Arrays.asList("Professionals Meetings"), AppScreens.rows(AppScreens.current(main).getView()));
		main.onBackPressed();
		AppScreens.tap(AppScreens.current(main).getView(), 3);
		// The Website row pushes no fragment; it starts a viewing activity, so the intent comes
		// from the shadow activity's started queue.
		final Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://festival.example/northwind/pro", site.getDataString());
	}

	@Test
	public void theFestivalTvPageKeepsItsOwnLinksAndSendsTheOthersToTheBrowser() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		AppScreens.open(main, "medias");
		((ViewPager) main.findViewById(R.id.tabpage_pager)).setCurrentItem(1, false);
		AppScreens.idle();
		// Child fragment 1 of the current screen is the page at pager position 1, which holds the
		// web view.
		final WebView web = (WebView) AppScreens.current(main).getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.web_view);
		assertEquals("http://festival.example/northwind/tv", shadowOf(web).getLastLoadedUrl());
		final WebViewClient client = shadowOf(web).getWebViewClient();
		// False means the festival's own page is loaded inside the web view. True on the next line
		// means the client handled the link itself by starting the browser activity that the
		// following lines read.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://festival.example/northwind/tv/day-2"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://video.example/northwind/live"));
		final Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals("http://video.example/northwind/live", browser.getDataString());
	}
}
