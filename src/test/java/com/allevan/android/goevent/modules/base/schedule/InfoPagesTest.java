package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;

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
		assertEquals(Arrays.asList("The festival Getting there", "Food and drink", "The app Settings", "Credits"), AppScreens.rows(infos.getView()));

		AppScreens.tap(infos.getView(), 0);
		assertEquals(HtmlFragment.class, AppScreens.current(activity).getClass());
		assertTrue(page(activity), page(activity).contains("Trams 12 and 13 stop at the gate."));

		activity.onBackPressed();
		AppScreens.tap(AppScreens.current(activity).getView(), 3);
		assertEquals(CreditsFragment.class, AppScreens.current(activity).getClass());
		assertTrue(page(activity), page(activity).contains("<h1>Northwind Festival</h1><p>Version 1.0 (build "));

		AppScreens.open(activity, "tickets");
		assertTrue(page(activity), page(activity).contains("Day tickets and three-day passes"));
	}

	private static String page(final GOMainMobileActivity activity) {
		final WebView web = (WebView) AppScreens.current(activity).getView().findViewById(R.id.web_view);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
