/*
 * Drives the app from its start through the series list, the plays of one serie, and the event
 * detail that a play opens. At each step it compares the row texts that AppScreens reads from the
 * current fragment's view. AppSingletons.reset after each test clears the shared singletons, so
 * the next test starts from a fresh app state.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The series ("series" route), the plays of a serie, and the event a play opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aSerieListsItsPlaysByDayWithTimesAndPricesAndOpensTheirEvents() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment series = AppScreens.open(activity, "series");
		assertEquals(Arrays.asList("Main programme Every day", "Night sessions After midnight", "Industry programme For professionals"),
				AppScreens.rows(series.getView()));

		// Tapping a row replaces the current fragment, so the plays screen is fetched again
		// through AppScreens.current rather than kept from the open call.
		AppScreens.tap(series.getView(), 0);
		final GoFragment plays = AppScreens.current(activity);
		// The list begins with the serie's own header row and puts a day label only before the
		// first play of each day. Row indexes therefore count the header: index 4 is Harbour
		// Friday, not the fourth play.
		assertEquals(Arrays.asList("Main programme", "Thu 3 June Opening night 19:00 - 23:30 30 EUR", "Fri 4 June Garden afternoon 15:00 - 16:00 10 EUR",
				"Tent sessions 17:00 - 19:00 20 EUR",
				"Harbour Friday 20:00 - 23:45 35 EUR", "Sat 5 June Closing party 21:00 - 23:59 35 EUR"), AppScreens.rows(plays.getView()));

		AppScreens.tap(plays.getView(), 4);
		final GoFragment detail = AppScreens.current(activity);
		assertEquals(EventDetailsFragment.class, detail.getClass());
		// The detail's first row joins the title, the venue and the section headings into one
		// text.
		assertEquals("Harbour Friday Harbour Stage Dates Description Links", AppScreens.rows(detail.getView()).get(0));
	}
}
