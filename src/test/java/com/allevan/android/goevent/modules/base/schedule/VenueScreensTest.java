/*
 * Opens the venues list and taps the first venue to check its programme rows. It then follows the
 * programme's actions: locate starts the map activity with the venue's name and latitude as
 * extras, and a row tap opens that play's event detail. Back followed by the calendar button then
 * opens the venue's timetable. A second test repeats the list under the "ar" qualifier and checks
 * only the row count. Singletons are reset after each test.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.timetable.TimetableFragment2;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The venues ("venues" route) and a venue's programme with its map and timetable.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aVenueListsItsPlaysAndOpensItsMapItsTimetableAndItsEvents() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment venues = AppScreens.open(activity, "venues");
		assertEquals(Arrays.asList("Harbour Stage Pier 4", "Lighthouse Tent North lawn", "Boiler Room Old warehouse"), AppScreens.rows(venues.getView()));

		AppScreens.tap(venues.getView(), 0);
		final GoFragment programme = AppScreens.current(activity);
		assertEquals(Arrays.asList("Thu 3 June, 19:00 - 23:30 Opening night Harbour Stage", "Fri 4 June, 20:00 - 23:45 Harbour Friday Harbour Stage",
				"Sat 5 June, 21:00 - 23:59 Closing party Harbour Stage"), AppScreens.rows(programme.getView()));

		// Locate does not replace the fragment; it starts another activity, whose intent the
		// shadow records instead of running it.
		programme.getView().findViewById(R.id.action_bar_locate).performClick();
		final Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoogleMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("Harbour Stage", map.getStringExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_NAME"));
		// The default of 0 is returned when the extra is absent, which fails the assert. The 1e-6
		// tolerance absorbs double rounding.
		assertEquals(59.9075, map.getDoubleExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LAT", 0), 1e-6);

		// The programme has no header row, so index 1 is the Harbour Friday play, whose event id
		// is 3.
		AppScreens.tap(programme.getView(), 1);
		assertEquals(3, AppScreens.current(activity).getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
		assertEquals(EventDetailsFragment.class, AppScreens.current(activity).getClass());

		// Back returns to the programme, so current() yields the fragment whose action bar holds
		// the calendar button.
		activity.onBackPressed();
		AppScreens.current(activity).getView().findViewById(R.id.action_bar_calendar).performClick();
		final GoFragment timetable = AppScreens.current(activity);
		assertEquals(TimetableFragment2.class, timetable.getClass());
		// Harbour Stage, the first venue, carries id 1. This key has no ".extra" segment, unlike
		// the event-id key above, and is asserted exactly as written.
		assertEquals(1, timetable.getArguments().getInt("com.allevan.android.goevent.VENUE_ID"));
	}

	@Test
	@Config(qualifiers = "ar")
	public void aVenueListsItsPlaysOnADeviceWritingArabicDigits() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(activity, "venues").getView(), 0);
		// Under the "ar" qualifier, dates and times are formatted for that locale, so the English
		// texts of the first test do not apply. Only the three Harbour Stage plays are counted.
		assertEquals(3, AppScreens.rows(AppScreens.current(activity).getView()).size());
	}
}
