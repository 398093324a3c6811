package com.allevan.android.goevent.goframework.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.provider.PlayData;
import com.allevan.android.primaverasound.R;

import java.util.Date;

/**
 * Turns a reminder alarm (data: a PlayData or CastData uri with the id appended) into a
 * notification with the play's event or the cast's participant, its start time and venue. A tap
 * opens the app on that event's or participant's detail.
 */
public class AlertReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "reminders";

	private static final String PLAY_QUERY = "SELECT Events._id AS Id, Events.title AS Title, Plays.time_start AS TimeStart, Venues.title AS VenueTitle"
			+ " FROM Plays JOIN Events ON Events._id = Plays.event_id LEFT JOIN Venues ON Venues._id = Plays.venue_id"
			+ " WHERE Plays._id = ?";
	private static final String CAST_QUERY = "SELECT Participants._id AS Id, Participants.title AS Title, Casts.time_start AS TimeStart, Venues.title AS VenueTitle"
			+ " FROM Casts JOIN Participants ON Participants._id = Casts.participant_id JOIN Plays ON Plays._id = Casts.play_id"
			+ " LEFT JOIN Venues ON Venues._id = Plays.venue_id WHERE Casts._id = ?";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Uri data = intent.getData();
		if (data == null) {
			return;
		}
		final boolean isPlay = data.getPath().startsWith(PlayData.CONTENT_URI.getPath() + "/");
		final Cursor cursor = SqliteDatabaseManager.getInstance(context).getDatabase().rawQuery(isPlay ? PLAY_QUERY : CAST_QUERY,
				new String[] { data.getLastPathSegment() });
		try {
			// The play or cast may have gone with a sync since the alarm was set.
			if (cursor.moveToFirst()) {
				notify(context, data, EventIntents.createEventIntent(context, isPlay ? 0 : 2, c.getInt(cursor, "Id")), c.getString(cursor, "Title"),
						c.getTime(cursor, "TimeStart"), c.getString(cursor, "VenueTitle"));
			}
		} finally {
			cursor.close();
		}
	}

	private static void notify(final Context context, final Uri data, final Intent detail, final String title, final Date time, final String venue) {
		final StringBuilder text = new StringBuilder();
		if (time != null) {
			text.append(DateUtils.format(context, DateFormat.HHmm, time));
		}
		if (venue != null) {
			text.append(text.length() > 0 ? " · " : "").append(venue);
		}
		// The main screen opens the detail once it is up (its "extra.INTENT"); one request code
		// per play or cast keeps each notification's own detail.
		final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launch.putExtra("com.allevan.android.goevent.extra.INTENT", detail);
		final PendingIntent open = PendingIntent.getActivity(context, data.hashCode(), launch, PendingIntent.FLAG_IMMUTABLE);

		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
			notification = new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		} else {
			notification = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		}
		// One notification per play or cast.
		manager.notify(data.toString(), 0, notification);
	}
}
