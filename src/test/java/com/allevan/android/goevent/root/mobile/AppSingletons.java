package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.SyncManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.facebook.Session;

import java.lang.reflect.Field;

/**
 * The app keeps process-wide managers made with the first application context. Robolectric makes
 * a new application for every test in the same class loader, so tests that start the app call
 * {@link #reset()} afterwards, and the next test's start makes them again.
 */
public final class AppSingletons {

	private AppSingletons() {
	}

	public static void reset() throws ReflectiveOperationException {
		AudioManager.unbind();
		// What was playing is process state too.
		for (final String name : new String[] { "playlist", "currentArgs" }) {
			final Field field = AudioManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		AudioManager.notifyPlaybackStopped(null);
		com.allevan.android.goevent.goframework.links.AudioManager.clearInstance();
		Session.setActiveSession(null);
		for (final Class<?> type : new Class<?>[] { SyncManager.class, SqliteDatabaseManager.class, ReminderManager.class, FavoritesManager.class,
				FacebookSessionManager.class }) {
			final Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
