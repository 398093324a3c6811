package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.Session;

import java.util.List;

/**
 * Receives the outcome of one {@link FacebookSessionManager#login} flow. The manager calls
 * onSessionOpened when the session is open, onResumed when a permission request has ended,
 * onCancelled when the login is cancelled, fails or the user logs out, and onError when a
 * permission request fails.
 */
public abstract class FacebookSessionCallback {

	private final FacebookSessionManager manager;

	protected FacebookSessionCallback(final FacebookSessionManager manager) {
		this.manager = manager;
	}

	public abstract void onSessionOpened(Context context, Session session);

	public abstract void onCancelled(Context context);

	public abstract void onResumed(Context context);

	public abstract void onError(Context context);

	/**
	 * @return <code>true</code> if the session has every permission; otherwise they are requested
	 *         and this callback gets onResumed or onError once the request ends
	 */
	protected final boolean hasPublishPermissions(final Activity caller, final Session session, final List<String> permissions) {
		return manager.hasPublishPermissions(caller, this, session, permissions);
	}

	/**
	 * Same as {@link #hasPublishPermissions} for read permissions.
	 */
	protected final boolean hasReadPermissions(final Activity caller, final Session session, final List<String> permissions) {
		return manager.hasReadPermissions(caller, this, session, permissions);
	}
}
