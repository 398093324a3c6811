/*
 * Opens the "days" route for three festival selections and reads each screen through
 * AppScreens.rows, which gives one flattened text per row. The first test follows a day into its
 * events and an event into its details. The second checks that a play after midnight, and one that
 * runs into the morning, stays on the night before. The third walks the tabs that the "ps"
 * selection shows.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.modules.base.schedule.days.EventsDayFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The festival days ("days" route) with their event counts, and the events of a day.
 */
@RunWith(RobolectricTestRunner.class)
public class DaysScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theDaysCountTheirEventsAndADayListsItsEventsByStage() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment days = AppScreens.open(activity, "days");
		// The opening night is a special: the "oe" list (regular plays of serie 1) starts on 4 June.
		assertEquals(Arrays.asList("Jun Fri 4 June 2 events 4 Jun", "Sat 5 June 1 event 5 Jun"), AppScreens.rows(days.getView()));

		// Row 0 is Friday 4 June; the tap replaces the current fragment with that day's events
		// list.
		AppScreens.tap(days.getView(), 0);
		final GoFragment day = AppScreens.current(activity);
		assertEquals(EventsDayFragment.class, day.getClass());
		// The rows follow the stage, not the time: Harbour Stage at 20:00 comes before Lighthouse
		// Tent at 17:00.
		assertEquals(Arrays.asList("Harbour Stage Harbour Friday Harbour Stage 20:00", "Lighthouse Tent Tent sessions Lighthouse Tent 17:00"),
				AppScreens.rows(day.getView()));

		// The tap on row 1 must open the details of event id 2.
		AppScreens.tap(day.getView(), 1);
		assertEquals(EventDetailsFragment.class, AppScreens.current(activity).getClass());
		assertEquals(2, AppScreens.current(activity).getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
	}

	@Test
	public void aPlayAfterMidnightCountsForTheNightBefore() {
		// "co" lists serie 2, whose only play starts at 00:30 on 5 June.
		final GOMainMobileActivity activity = AppScreens.start("co");
		final GoFragment days = AppScreens.open(activity, "days");
		// Only 4 June is listed, with one event, although the play starts at 00:30 on the 5th.
		assertEquals(Collections.singletonList("Jun Fri 4 June 1 event 4 Jun"), AppScreens.rows(days.getView()));

		AppScreens.tap(days.getView(), 0);
		assertEquals(Collections.singletonList("Boiler Room Boiler Room night Boiler Room 00:30"), AppScreens.rows(AppScreens.current(activity).getView()));

		// So does a night that goes on until after 06:30.
		SqliteDatabaseManager.getInstance(activity).getDatabase().execSQL("UPDATE Plays SET time_end = ? WHERE _id = ?", new Object[] { "07:00:00", 4 });
		// The route is opened again so its lists are read after the change.
		final GoFragment morning = AppScreens.open(activity, "days");
		assertEquals(Collections.singletonList("Jun Fri 4 June 1 event 4 Jun"), AppScreens.rows(morning.getView()));
		AppScreens.tap(morning.getView(), 0);
		assertEquals(Collections.singletonList("Boiler Room Boiler Room night Boiler Room 00:30"), AppScreens.rows(AppScreens.current(activity).getView()));
	}

	@Test
	public void theFestivalsDaysHaveATabForItsSpecialsItsConcertsAndItsGardenStage() {
		final GOMainMobileActivity activity = AppScreens.start("ps");
		final GoFragment tabs = AppScreens.open(activity, "days");
		assertEquals("Specials Concerts Garden stage", AppScreens.text(tabs.getView().findViewById(R.id.tabpage_indicator)).trim());
		final ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.tabpage_pager);
		// Page 0 holds only Thursday 3 June, and page 1 holds the Friday and Saturday also seen in
		// the "oe" test.
		assertEquals(Arrays.asList("Jun Thu 3 June 1 event 3 Jun"), AppScreens.rows(AppScreens.page(pager, 0)));
		assertEquals(Arrays.asList("Jun Fri 4 June 2 events 4 Jun", "Sat 5 June 1 event 5 Jun"), AppScreens.rows(AppScreens.page(pager, 1)));

		// Moving to the third tab and idling lets the pager build that page before it is read;
		// page 1 is then checked again and must be unchanged.
		pager.setCurrentItem(2);
		AppScreens.idle();
		// The garden afternoon is the play on the garden stage (Plays.generic1 = text 100024).
		assertEquals(Arrays.asList("Jun Fri 4 June 1 event 4 Jun"), AppScreens.rows(AppScreens.page(pager, 2)));
		assertEquals(Arrays.asList("Jun Fri 4 June 2 events 4 Jun", "Sat 5 June 1 event 5 Jun"), AppScreens.rows(AppScreens.page(pager, 1)));
	}
}
