package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;

/**
 * The user's Deezer session: the access token a Deezer login gave, when it expires, and the
 * account "status" read after the login (-1 when none was read). It is kept in the Deezer
 * preferences file and read once when the manager is built.
 */
public final class DeezerSessionManager {

	private final SharedPreferences preferences;
	private String accessToken;
	private long expiresAt;

	public DeezerSessionManager(final Context context) {
		preferences = context.getSharedPreferences(PreferenceKeys.deezerKey(), Context.MODE_PRIVATE);
		accessToken = preferences.getString("access_token", null);
		expiresAt = preferences.getLong("expires_at", 0L);
	}

	/**
	 * Stores a new session. expiresIn is in seconds, 0 for a session that does not expire.
	 */
	public final void saveSession(final String token, final long expiresIn, final int status) {
		accessToken = token;
		expiresAt = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0L;
		preferences.edit().putString("access_token", token).putLong("expires_at", expiresAt).putInt("status", status).commit();
	}

	/**
	 * True when a Deezer account is linked, even if its session has expired.
	 */
	public final boolean isAvailable() {
		return accessToken != null;
	}

	/**
	 * True when a linked session has not expired.
	 */
	public final boolean isLoggedIn() {
		return accessToken != null && (expiresAt == 0L || System.currentTimeMillis() < expiresAt);
	}

	/**
	 * Forgets the session and the account status.
	 */
	public final void logout(final Activity activity) {
		accessToken = null;
		expiresAt = 0L;
		preferences.edit().clear().commit();
	}
}
