/*
 * Rewrites the bundled database so the festival runs from today with a single play starting at a
 * chosen moment. It then has the application reload its managers, starts the app, clicks the
 * action bar's What's on button and reads the popup. One test places the play an hour ahead and
 * expects it listed and opening its event. The other places it tomorrow at 19:00 and expects the
 * next-show message. festivalToday must run before openPopup, because the managers are loaded at
 * that point.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The action bar's What's on button, shown while the festival runs, and its popup.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsOnTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void thePopupListsWhatPlaysInTheNextThreeHoursAndOpensIt() {
		final Calendar start = Calendar.getInstance();
		// One hour ahead falls inside the three-hour window; the play then runs until start plus
		// two hours.
		start.add(Calendar.HOUR_OF_DAY, 1);
		festivalToday(start);
		final GOMainMobileActivity activity = openPopup();

		final View popup = activity.findViewById(R.id.popup_whatson);
		assertTrue(AppScreens.text(popup), AppScreens.text(popup).startsWith("Playing now Opening night "));
		// The start time is formatted as HH:mm in Locale.US to match the popup; a start at 14:37
		// gives "at 14:37 Harbour Stage".
		assertTrue(AppScreens.text(popup), AppScreens.text(popup).contains("at " + new SimpleDateFormat("HH:mm", Locale.US).format(start.getTime()) + " Harbour Stage"));

		// The item click starts a new activity; the event id travels inside the EXTRA_ARGS bundle,
		// and id 1 is the only play left.
		shadowOf((ListView) popup.findViewById(R.id.list)).performItemClick(0);
		final Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, detail.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
	}

	@Test
	public void withNothingInTheNextThreeHoursThePopupTellsWhenTheNextShowIs() {
		final Calendar start = Calendar.getInstance();
		// Tomorrow at 19:00 is always more than three hours away: from 23:59 today it is 19 h 01
		// min, from 00:00 it is 43 h.
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 19);
		start.set(Calendar.MINUTE, 0);
		festivalToday(start);
		final View popup = openPopup().findViewById(R.id.popup_whatson);
		assertEquals("Next show Tomorrow at 19:00", AppScreens.text(popup).trim());
	}

	/** The festival runs from today, and its opening night, its only play left, starts at the given moment. */
	private static void festivalToday(final Calendar start) {
		final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Seconds are written as a literal 00, so the stored times are whole minutes like the
		// start time the popup prints.
		final SimpleDateFormat time = new SimpleDateFormat("HH:mm:00", Locale.US);
		final Calendar end = (Calendar) start.clone();
		end.add(Calendar.HOUR_OF_DAY, 2);
		final SQLiteDatabase db = SqliteDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
		// This sets both the start and the end date to today. The next statement then moves the
		// end to the day the play ends, so the order matters. For example, a play from 23:00 to
		// 01:00 ends the festival tomorrow.
		db.execSQL("UPDATE AppConfiguration SET value = ? WHERE config_key IN ('general_date_start', 'general_date_end')",
				new Object[] { day.format(Calendar.getInstance().getTime()) });
		db.execSQL("UPDATE AppConfiguration SET value = ? WHERE config_key = 'general_date_end'", new Object[] { day.format(end.getTime()) });
		// Every row but id 1 is removed, so the play named Opening night is the only one left.
		db.execSQL("DELETE FROM Plays WHERE _id <> 1");
		db.execSQL("UPDATE Plays SET date_start = ?, time_start = ?, date_end = ?, time_end = ? WHERE _id = 1",
				new Object[] { day.format(start.getTime()), time.format(start.getTime()), day.format(end.getTime()), time.format(end.getTime()) });
		// What a schedule update does: the managers read the new data.
		((GoeventApplication) RuntimeEnvironment.getApplication()).initManagers();
	}

	private static GOMainMobileActivity openPopup() {
		final GOMainMobileActivity activity = AppScreens.start("ps");
		activity.getSupportActionBar().getCustomView().findViewById(R.id.whatson_button).performClick();
		// Idle lets the popup's queued work run before the popup's text is read.
		AppScreens.idle();
		return activity;
	}
}
