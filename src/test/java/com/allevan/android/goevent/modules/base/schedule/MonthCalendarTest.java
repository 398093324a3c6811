package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.GoFragment;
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
 * The month calendar ("month" route): the days with plays, the plays of the day chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theCalendarOpensOnTheFirstFestivalDayAndListsThePlaysOfTheDayTapped() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment month = AppScreens.open(activity, "month");
		final ListView plays = (ListView) month.getView().findViewById(R.id.calendar_list);
		// Today is before the festival: the calendar starts on general_date_start.
		assertEquals(Collections.singletonList("Opening night Harbour Stage 19:00 - 23:30"), AppScreens.rows(plays));

		// 1 June 2027 is a Tuesday: 4 June is in the sixth column of the first week.
		final View calendar = month.getView().findViewById(R.id.calendar_view);
		final float dp = calendar.getResources().getDisplayMetrics().density;
		tap(calendar, calendar.getWidth() / 7f * 5.5f, (48 + 24 + 20) * dp);
		// The Boiler Room night starts at 00:30 on 5 June: it belongs to the 4th.
		assertEquals(Arrays.asList("Showcase lunch Lighthouse Tent 12:00 - 13:00", "Garden afternoon Lighthouse Tent 15:00 - 16:00",
				"Tent sessions Lighthouse Tent 17:00 - 19:00", "Harbour Friday Harbour Stage 20:00 - 23:45",
				"Boiler Room night Boiler Room 00:30 - 04:00"), AppScreens.rows(plays));

		shadowOf(plays).performItemClick(3);
		final GoFragment detail = AppScreens.current(activity);
		assertEquals(EventDetailsFragment.class, detail.getClass());
		assertEquals(3, detail.getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
	}

	private static void tap(final View view, final float x, final float y) {
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppScreens.idle();
	}
}
