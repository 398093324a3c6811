/*
 * Checks that favouriting a play schedules an AlarmManager alarm 15 minutes before the play
 * starts, and that firing the alarm posts a notification with the play's title, start time and
 * venue. tearDown resets the singletons so the next test builds them afresh.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

/**
 * A favourite play gets a reminder alarm, 15 minutes (the default) before it starts; the alarm
 * posts a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aFavouritePlaySchedulesItsReminderAndTheAlarmPostsTheNotification() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		// The festival is next summer: the play is moved to tomorrow, so its reminder is ahead
		// whenever the test runs.
		final String tomorrow = DateParser.formatDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
		// Only the day is rewritten, in DateParser's own format; the 20:00 start time the
		// assertion adds to it stays as stored.
		SqliteDatabaseManager.getInstance(app).getDatabase().execSQL("UPDATE Plays SET date_start = ? WHERE _id = 3", new Object[] { tomorrow });

		FavoritesManager.getInstance(app).edit().addPlay("Harbour Friday", 3).commit();

		final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// Trigger time = tomorrow 20:00:00 minus 15 × 60000 = 900000 ms, that is 19:45 tomorrow.
		// getNextScheduledAlarm takes the first queued alarm, so the favourite's alarm must come
		// first.
		assertEquals(DateParser.parse(tomorrow + " 20:00:00").getTime() - 15 * 60000L, alarm.getTriggerAtMs());

		// Sending the PendingIntent delivers the alarm's intent, and idling the main looper lets
		// the notification be posted before it is read.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		// get(0) expects the reminder to be the first notification; its text joins the start time
		// and the venue title with a middle dot.
		final Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Harbour Friday", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("20:00 · Harbour Stage", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
