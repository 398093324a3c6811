package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's account on the app's server, tied to the Facebook login, and the favourites kept in
 * step with it. The account (the server's user id, "upid"), the Facebook id it belongs to, the
 * favourite changes not yet sent and the server's last reference date live in the preferences
 * file named by {@link PreferenceKeys#gcUserKey()}. The favourites sync itself is the
 * FavoritesSyncService, started from {@link #resume(boolean)}.
 */
public final class AccountManager {
	private static final String SYNC_SERVICE = "com.allevan.android.goevent.modules.base.favorites.FavoritesSyncService";
	/** Activities and fragments resume one after another; one sync follows them all. */
	private static final long SYNC_DELAY = 2000;
	/** An unforced sync with nothing to send runs at most this often. */
	private static final long SYNC_INTERVAL = 30 * 60 * 1000;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable startSync = new Runnable() {
		@Override
		public void run() {
			context.startService(new Intent().setClassName(context, SYNC_SERVICE));
		}
	};
	private boolean syncing;
	private long lastSyncTime = -1;
	/** How many changes the running sync's {@link #getLocalChanges()} returned, dropped when the server data is applied. */
	private int sentChanges;

	public AccountManager(final Context context) {
		this.context = context.getApplicationContext();
	}

	public static AccountManager getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getAccountManager();
	}

	/** The server's user id, or -1 when there is no account yet. */
	public final int getUserId() {
		return preferences().getInt("upid", -1);
	}

	public final void setUpid(final int upid) {
		preferences().edit().putInt("upid", upid).commit();
	}

	/**
	 * The Facebook user the account belongs to; another user drops the account of the previous one.
	 * The first user keeps the changes made before the login, to be sent.
	 */
	public final void setUserId(final String facebookId) {
		final String previous = preferences().getString("facebook_id", null);
		if (previous == null) {
			preferences().edit().putString("facebook_id", facebookId).commit();
		} else if (!facebookId.equals(previous)) {
			preferences().edit().clear().putString("facebook_id", facebookId).commit();
		}
	}

	/** The Facebook access token the server authenticates the user with, or null when logged out. */
	public final String getAuthToken() {
		final Session session = Session.getActiveSession();
		return session != null && session.isOpened() ? session.getAccessToken() : null;
	}

	/** Forgets the account, as on a Facebook logout. */
	public final void clear() {
		preferences().edit().clear().commit();
	}

	/** Keeps a favourite added (operation 1) or removed (2) by the user, to be sent at the next sync. */
	public final synchronized void onFavoriteChanged(final int id, final int key, final int operation) {
		try {
			final JSONArray changes = new JSONArray(preferences().getString("changes", "[]"));
			changes.put(new JSONObject().put("type", key).put("id", id).put("op", operation));
			preferences().edit().putString("changes", changes.toString()).commit();
		} catch (final JSONException e) {
			throw new IllegalStateException(e);
		}
		resume(true);
	}

	public final boolean hasLocalChanges() {
		return !"[]".equals(preferences().getString("changes", "[]"));
	}

	/** The changes not sent yet, as a JSON array of {"type", "id", "op"}; null when there are none. */
	public final synchronized String getLocalChanges() {
		final String changes = preferences().getString("changes", "[]");
		try {
			sentChanges = new JSONArray(changes).length();
		} catch (final JSONException e) {
			throw new IllegalStateException(e);
		}
		return "[]".equals(changes) ? null : changes;
	}

	/**
	 * Makes the server's favourites the local ones: a JSON array of {"type", "id"} with the
	 * FavoritesManager's categories. The local changes are then sent.
	 */
	public final synchronized void applyServerData(final String data, final long referenceDate) throws JSONException {
		final JSONArray favorites = new JSONArray(data);
		final FavoritesEditor editor = FavoritesManager.getInstance(context).edit();
		editor.sync();
		for (int i = 0; i < favorites.length(); i++) {
			final JSONObject favorite = favorites.getJSONObject(i);
			editor.markSynced(favorite.getInt("type"), favorite.getInt("id"));
		}
		editor.commit();
		final JSONArray changes = new JSONArray(preferences().getString("changes", "[]"));
		final JSONArray left = new JSONArray();
		for (int i = sentChanges; i < changes.length(); i++) {
			left.put(changes.get(i));
		}
		preferences().edit().putString("changes", left.toString()).putLong("reference_date", referenceDate).commit();
	}

	public final synchronized void beginSync() {
		syncing = true;
		sentChanges = 0;
	}

	public final synchronized void endSync() {
		syncing = false;
		lastSyncTime = System.currentTimeMillis();
	}

	/**
	 * Plans a favourites sync, when the festival syncs favourites and the user has a Facebook
	 * login: forced, or with changes to send, or when the last one is old.
	 */
	public final synchronized void resume(final boolean force) {
		if (syncing || !ConfigManager.getInstance(context).getBoolean("feature_fav_sync") || getAuthToken() == null) {
			return;
		}
		if (force || hasLocalChanges() || lastSyncTime == -1 || lastSyncTime + SYNC_INTERVAL < System.currentTimeMillis()) {
			handler.removeCallbacks(startSync);
			handler.postDelayed(startSync, SYNC_DELAY);
		}
	}

	/** Drops a planned sync that has not started. */
	public final void stop() {
		handler.removeCallbacks(startSync);
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(PreferenceKeys.gcUserKey(), Context.MODE_PRIVATE);
	}
}
