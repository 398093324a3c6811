package com.allevan.android.goevent.goframework.app;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.c;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.OTASyncingService;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * class to manage the synchronization procedure
 */
public class SyncManager {
	/**
	 * Returned by getSecondaryVersion until a pending version is stored.
	 */
	private static int defaultSecondaryVersion = -1;
	private static SyncManager instance;
	private static final String TAG = SyncManager.class.getSimpleName();
	private int version;
	private int secondaryVersion;
	/**
	 * Ids of databases that clearDatabases will delete, persisted as a comma-separated string.
	 */
	private ArrayList<Integer> databaseIds;

	private Context context;
	/**
	 * -1 means no sync has finished or failed yet, so sync() runs without waiting for the
	 * interval.
	 */
	private long lastSyncTime = -1;
	private int syncState = -1;

	// --- Private methods

	private void loadDatabaseIds() {
		final String idsStr = this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.deprecatedDatabasesKey(), "");
		if (!TextUtils.isEmpty(idsStr)) {
			final String[] idsStrArr = idsStr.split(",");
			for (final String idStr : idsStrArr) {
				// A malformed entry throws NumberFormatException here, out of the constructor.
				this.databaseIds.add(Integer.parseInt(idStr));
			} // end for
		} // end if
	}

	public final void addDatabaseId(final int id) {
		this.databaseIds.add(id);
		this.saveDatabaseIds();
	}

	private void saveDatabaseIds() {
		final StringBuilder sb = new StringBuilder();
		for (final Integer id : this.databaseIds) {
			sb.append(id).append(",");
		} // end for
		// Drops the trailing comma: [3, 7] becomes "3,7," and then "3,7". An empty list stores "",
		// which loadDatabaseIds skips.
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		} // end if
		this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putString(PreferenceKeys.deprecatedDatabasesKey(), sb.toString()).commit();
	}

	public final int getVersion() {
		return this.version;
	}

	public final void setVersion(final int pVersion) {
		this.version = pVersion;
		this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.currentDatabaseVersionKey(), pVersion).commit();
	}

	public final int getSecondaryVersion() {
		return this.secondaryVersion;
	}

	public final void setSecondaryVersion(final int pSecondaryVersion) {
		this.secondaryVersion = pSecondaryVersion;
		this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.pendingOtaVersionKey(), pSecondaryVersion).commit();
	}

	/**
	 * Created lazily with the first caller's context; only its application context is kept.
	 */
	public static SyncManager getInstance(final Context context) {
		if (SyncManager.instance == null) {
			SyncManager.instance = new SyncManager(context);
		}

		return SyncManager.instance;
	}

	/**
	 * Invoca la sincronizzazione, senza forzarla.
	 */
	public final void sync() {
		this.sync(false);
	}

	/**
	 * Invoca la sincronizzazione.
	 */
	public final void sync(final boolean force) {
		// A requested (0) or running (1) sync makes new calls do nothing.
		switch (this.syncState) {
			case 0:
			case 1:
				break;

			default:
				// Otherwise a sync runs when forced, when none has ended yet, or 30 minutes after
				// the last success or failure. A failure at 10:00 allows the next automatic sync
				// after 10:30.
				if (force
						|| this.lastSyncTime == -1
						|| this.lastSyncTime + AlarmManager.INTERVAL_HALF_HOUR < System.currentTimeMillis()) {

					// Setto manualmente per evitare doppiaclick
					this.setSyncState(0);

					// Creo il service di sync con l'intent apposto
					final Intent intent = new Intent(Intent.ACTION_SYNC, null, context, OTASyncingService.class);
					// The service reports back through this receiver. The Handler binds it to the
					// calling thread's looper.
					intent.putExtra("com.allevan.android.goevent.extra.STATUS_RECEIVER", new GCDetachableResultReceiver(new Handler()));

					// State is already 0 here, so a second call before the service starts is
					// ignored.
					context.startService(intent);
				}
		}
	}

	private SyncManager(final Context context) {
		this.databaseIds = new ArrayList<Integer>();

		this.context = context.getApplicationContext();
		final SharedPreferences prefs = this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		this.version = prefs.getInt(PreferenceKeys.currentDatabaseVersionKey(), 157);
		this.secondaryVersion = prefs.getInt(PreferenceKeys.pendingOtaVersionKey(), SyncManager.defaultSecondaryVersion);

		this.loadDatabaseIds();
	}

	/**
	 * Set the new state of the synchronization manager.
	 * States: -1 idle or failed, 0 requested, 1 running, 2 successful.
	 * 
	 * @param pState
	 *            The new sync state.
	 */
	public synchronized final void setSyncState(final int pState) {
		// Transitions: idle/failed (-1) or successful (2) accept only 0; requested (0) accepts 1
		// or -1; running (1) accepts 2 or -1. Any other value is ignored.
		switch (this.syncState) {
			case 0:
				/*
				 * A requested sync may only go on to running (1) or fail (-1)
				 */
				if (pState == 1) {
					this.syncState = 1;
				} else {
					if (pState == -1) {
						this.syncState = -1;
						// The failure time also throttles automatic retries for 30 minutes.
						this.lastSyncTime = System.currentTimeMillis();
					}
				}
				break;

			case 1:
				/*
				 * While running, the accepted values are 2 (successful) and -1 (failed)
				 */

				if (pState == 2) {
					this.syncState = 2;
					// Order matters: the database is reset and the managers are rebuilt before the
					// broadcast, so receivers read the new data.
					this.lastSyncTime = System.currentTimeMillis();

					// resetto il db del singleton
					SqliteDatabaseManager.getInstance(this.context).resetDatabase();

					// dico a GoeventApplication di reinizializzare i manager
					((GoeventApplication) this.context.getApplicationContext()).initManagers();

					/*
					 * Notify the IntentReceivers which registered for a Sync Action
					 */
					LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent(Intent.ACTION_SYNC));
				} else if (pState == -1) {
					this.syncState = -1;
					this.lastSyncTime = System.currentTimeMillis();
				}
				break;
			default:
				if (pState == 0) {
					this.syncState = 0;
				}
				break;
		}
	}

	/**
	 * Remove all the databases that we have stored as deprecated, for every language.
	 */
	public final void clearDatabases() {
		// Each deprecated id has one database file per language.
		final int languagesCount = LanguageManager.from(this.context).getLanguageCount();

		for (final Integer id : this.databaseIds) {
			for (int i = 0; i < languagesCount; i++) {
				final String name = c.getDatabaseName(i, id);
				final File file = this.context.getDatabasePath(name);

				file.delete();
				// Also removes the SQLite rollback journal next to the file. Failed deletes are
				// ignored, and the id is still forgotten.
				new File(file.getAbsolutePath() + "-journal").delete();
			} // end for
		} // end for

		// The list is emptied and persisted, so each id is cleared only once.
		this.databaseIds.clear();
		this.saveDatabaseIds();
	} // end method
}
