/*
 * Schedules one alarm per favourite play and cast, set to fire a stored offset before each start
 * time. The offset is kept in the "goevent" preferences. It is picked by index from the five
 * entries of ReminderOffsets.offsetsMillis. Changing it saves the value, cancels and schedules all
 * alarms again, and logs an analytics event. Each alarm is keyed by a type code, 2304 for plays
 * and 2048 for casts, plus a row id. buildAlarmIntent turns these into a content URI, so
 * cancelAlarms can rebuild matching intents.
 */
package com.allevan.android.goevent.goframework.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.c;
import android.text.TextUtils;

import com.allevan.android.goevent.intents.ReminderOffsets;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.provider.CastData;
import com.allevan.android.goevent.goframework.provider.PlayData;
import com.allevan.android.goevent.goframework.receiver.AlertReceiver;

import java.util.Date;
import java.util.Locale;

/**
 * reminders management class
 */
public final class ReminderManager {
	/**
	 * Created on first getInstance call and kept for the life of the process.
	 */
	private static ReminderManager instance;

	private AlarmManager alarmManager;
	private Context context;
	/**
	 * The offset in milliseconds before the start time; a negative value makes scheduleAlarms set
	 * nothing.
	 */
	private long reminderOffset;

	public static ReminderManager getInstance(final Context context) {
		if (ReminderManager.instance == null) {
			ReminderManager.instance = new ReminderManager(context);
		}

		return ReminderManager.instance;
	}

	public final long getReminderOffset() {
		return this.reminderOffset;
	}

	/**
	 * Returns the index of the current reminder configuration.
	 * 
	 * @return The index into ReminderOffsets.offsetsMillis. A return value of -1 means that the configured offset is not one of the known offsets.
	 */
	public final int getReminderIndex() {
		// Stays -1 when the stored offset equals none of the five known entries.
		int index = -1;
		for (int i = 0; i < 5; i++) {
			if (ReminderOffsets.offsetsMillis[i] == this.reminderOffset) {
				index = i;
				break;
			}
		}
		return index;
	}

	public final void setReminderIndex(final int index) {
		// Check boundaries
		if (index >= 0 && index < 5) {
			// Set the new offset to the preferences
			final long newOffset = ReminderOffsets.offsetsMillis[index];
			// Choosing the current offset again writes nothing and leaves the alarms as they are.
			if (newOffset != this.reminderOffset) {
				final SharedPreferences.Editor editor = this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit();
				editor.putLong(PreferenceKeys.alertTimeBeforeKey(), newOffset);
				editor.commit();
				// Must be set before rescheduleAlarms, because scheduleAlarms reads this field to
				// compute alarm times.
				this.reminderOffset = newOffset;

				// Reschedule the previous alarms with the new parameters
				this.rescheduleAlarms();

				// The label is in minutes for positive offsets, e.g. 900000 ms gives "15"; zero or
				// negative values are logged as they are.
				AnalyticsTracker.getInstance(this.context).trackEvent("user_settings_reminder", "change", Long.toString(newOffset > 0 ? newOffset / 60000 : newOffset));
			} // end if
		} // end if
	}

	public final void cancelAlarms() {
		final FavoritesManager favoritesManager = FavoritesManager.getInstance(this.context);

		// Favourite ids are stored as strings, and any that fail to parse are skipped.
		for (final String castIdStr : favoritesManager.getCastIds()) {
			final int castId = ReminderManager.parseId(castIdStr);
			if (castId != -1) {
				this.cancelAlarm(2048, castId);
			}
		}

		for (final String playIdStr : favoritesManager.getPlayIds()) {
			final int playId = ReminderManager.parseId(playIdStr);
			if (playId != -1) {
				this.cancelAlarm(2304, playId);
			}
		}
	}

	private void cancelAlarm(final int type, final int id) {
		// The intent is rebuilt with the same receiver and data URI as when scheduled;
		// AlarmManager matches on intent equality, so this finds the alarm set earlier.
		final PendingIntent alarmPendingIntent = this.buildAlarmIntent(type, id);
		if (alarmPendingIntent != null) {
			this.alarmManager.cancel(alarmPendingIntent);
		} // end if
	}

	public final void scheduleAlarms() {
		// A negative offset skips the query completely.
		if (this.reminderOffset >= 0) {
			final FavoritesManager favoritesManager = FavoritesManager.getInstance(this.context);

			final String queryTemplate = "SELECT "
					+ " FavType, "
					+ " FavId, "
					+ " Id, Title, "
					+ " DateStart, "
					+ " TimeStart "
					+ " FROM "
					+ " ( "
					+ " SELECT "
					+ " %1$d AS FavType, "
					+ " Plays._id AS FavId, "
					+ " Events._id AS Id, "
					+ " Events.title AS Title, "
					+ " Plays.date_start AS DateStart, "
					+ " Plays.time_start AS TimeStart "
					+ " FROM "
					+ " Plays, Events "
					+ " WHERE "
					+ " Plays._id IN (%3$s) "
					+ " AND Events._id = Plays.event_id "
					+ " UNION ALL "
					+ " SELECT "
					+ " %2$d AS FavType, "
					+ " Casts._id AS FavId, "
					+ " Participants._id AS Id, Participants.title AS Title, "
					+ " Casts.date_start AS DateStart, "
					+ " Casts.time_start AS TimeStart "
					+ " FROM "
					+ " Casts, Participants "
					+ " WHERE "
					+ " Casts._id IN (%4$s) "
					+ " AND Participants._id = Casts.participant_id "
					+ " ) "
					+ " ORDER BY "
					+ " DateStart ASC, "
					+ " TimeStart ASC";

			// The codes 2304 and 2048 fill %1 and %2 and the joined id lists fill %3 and %4;
			// Locale.US keeps the digits ASCII so the SQL stays valid.
			final String query = String.format(Locale.US, queryTemplate, 2304, 2048, TextUtils.join(", ", favoritesManager.getPlayIds()), TextUtils.join(", ", favoritesManager.getCastIds()));

			final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(this.context).getDatabase(), query);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					final int type = c.getInt(cursor, "FavType");
					final int id = c.getInt(cursor, "FavId");

					final Date startDate = c.getDate(cursor, "DateStart");
					final Date startTime = c.getTime(cursor, "TimeStart");

					// Rows missing a start date or time get no alarm.
					if (startDate != null && startTime != null) {
						final Date start = DateUtils.combineDateAndTime(startDate, startTime);
						// For example, a start at 20:00 with a 15-minute offset (900000 ms) gives
						// an alarm at 19:45.
						final long alarmTime = start.getTime() - this.reminderOffset;

						// Alarm times already in the past are not set.
						if (this.reminderOffset >= 0 &&
								alarmTime >= System.currentTimeMillis()) {
							final PendingIntent alarmPendingIntent = this.buildAlarmIntent(type, id);

							if (alarmPendingIntent != null) {
								// RTC uses wall-clock time and does not wake the device, so a
								// reminder can arrive late if the device is asleep.
								this.alarmManager.set(android.app.AlarmManager.RTC, alarmTime, alarmPendingIntent);
							}
						}
					} // end if
				} // end while

				cursor.close();
			} // end if
		} // end if
	}

	public final void rescheduleAlarms() {
		// Cancelling first makes sure only the times computed from the current offset remain.
		this.cancelAlarms();
		this.scheduleAlarms();
	}

	public static String describeOffset(final Context context, final long offsetMillis) {
		String offsetLabel;
		if (offsetMillis < 0) {
			offsetLabel = StringResources.getInstance(context).getString(4412);
		} else {
			int stringResource;
			// Under an hour the quantity is minutes rounded up; otherwise it is hours rounded up,
			// so 5,400,000 ms (90 min) gives 2.
			int quantity = (int) Math.ceil(offsetMillis / 60000d);

			if (offsetMillis < 1000 * 60 * 60) {
				stringResource = 20009;
			} else {
				stringResource = 20008;
				quantity = (int) Math.ceil(offsetMillis / (double) (1000 * 60 * 60));
			}

			offsetLabel = StringResources.getInstance(context).getQuantityString(stringResource, quantity, new Object[] { quantity });
		}
		return offsetLabel;
	}

	public static CharSequence[] getOffsetLabels(final Context context) {
		final long[] offsets = ReminderOffsets.offsetsMillis;
		// Labels follow the order of offsetsMillis, so a label's position equals the index used by
		// setReminderIndex.
		final CharSequence[] labels = new CharSequence[5];

		for (int i = 0; i < 5; i++) {
			labels[i] = ReminderManager.describeOffset(context, offsets[i]);
		}

		return labels;
	}

	// --- Private methods

	private PendingIntent buildAlarmIntent(final int type, final int id) {
		final Uri baseUri;

		// Any other type code returns null, and callers then do nothing.
		switch (type) {
			case 2048:
				baseUri = CastData.CONTENT_URI;
				break;
			case 2304:
				baseUri = PlayData.CONTENT_URI;
				break;
			default:
				return null;
		}

		final Intent alarmIntent = new Intent(this.context, AlertReceiver.class);
		alarmIntent.setData(ContentUris.withAppendedId(baseUri, id));

		// Every alarm shares request code 0; only the data URI tells them apart.
		return PendingIntent.getBroadcast(this.context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static int parseId(final String str) {
		// -1 marks unparsable input, and callers skip it.
		int value = -1;
		try {
			value = Integer.parseInt(str);
		} catch (final NumberFormatException e) {
			// Nothing
		}
		return value;
	}

	// --- Constructor

	private ReminderManager(final Context context) {
		this.context = context.getApplicationContext();
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		final SharedPreferences preferences = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		// Used when no offset has been saved yet.
		this.reminderOffset = preferences.getLong(PreferenceKeys.alertTimeBeforeKey(), ReminderOffsets.defaultOffsetMillis);
	}
}
