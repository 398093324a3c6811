// Stand-in for the Facebook Android SDK 3.x Session: opens when asked and grants the permissions asked, with no login screen and no network; its token cache (the app's preferences) lets a restarted app open it again.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A session of the app's user with the local Graph. Opening and new permissions complete on the
 * main thread after the call returns, and every state change is reported to the callbacks given
 * by OpenRequest or added. The token and permissions granted are kept in a token cache until the
 * session is closed and cleared.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class Builder {
		private final Context context;
		private String applicationId;

		public Builder(final Context context) {
			this.context = context;
		}

		public Builder setApplicationId(final String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(context, applicationId);
		}
	}

	public static final class OpenRequest {
		private StatusCallback callback;
		private List<String> permissions = Collections.emptyList();

		public OpenRequest(final Activity activity) {
		}

		public OpenRequest setCallback(final StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(final List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(final Activity activity, final List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private final SharedPreferences cache;
	private final String applicationId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;

	Session(final Context context, final String applicationId) {
		this.cache = context.getSharedPreferences("facebook_token_cache", Context.MODE_PRIVATE);
		this.applicationId = applicationId;
	}

	/**
	 * Opens a session, without any UI, from the token that the cache keeps, and makes it active.
	 * 
	 * @return the session, or <code>null</code> when no token is cached
	 */
	public static Session openActiveSessionFromCache(final Context context) {
		final Session session = new Session(context, null);
		final String token = session.cache.getString("token", null);
		if (token == null) {
			return null;
		}
		session.accessToken = token;
		session.permissions.addAll(Arrays.asList(session.cache.getString("permissions", "").split(",")));
		session.state = SessionState.OPENED;
		setActiveSession(session);
		return session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(final Session session) {
		activeSession = session;
	}

	public final synchronized boolean isOpened() {
		return state.isOpened();
	}

	public final synchronized boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public final synchronized String getAccessToken() {
		return accessToken;
	}

	public final synchronized void addCallback(final StatusCallback callback) {
		callbacks.add(callback);
	}

	public final synchronized List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	/**
	 * Opens a new session with the read permissions asked.
	 * 
	 * @throws UnsupportedOperationException
	 *             if the session was opened before
	 */
	public final synchronized void openForRead(final OpenRequest openRequest) {
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException("Session " + applicationId + ": cannot open a session that is " + state);
		}
		if (openRequest.callback != null) {
			callbacks.add(openRequest.callback);
		}
		state = SessionState.OPENING;
		grant(openRequest.permissions, SessionState.OPENING, SessionState.OPENED);
	}

	public final void requestNewReadPermissions(final NewPermissionsRequest request) {
		requestNewPermissions(request);
	}

	public final void requestNewPublishPermissions(final NewPermissionsRequest request) {
		requestNewPermissions(request);
	}

	private synchronized void requestNewPermissions(final NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session " + applicationId + ": new permissions asked while the session is " + state);
		}
		grant(request.permissions, state, SessionState.OPENED_TOKEN_UPDATED);
	}

	/**
	 * Grants the permissions on the main thread, with a new token of the graph's user, if the
	 * session is still in the state it was in when they were asked.
	 */
	private void grant(final List<String> asked, final SessionState from, final SessionState to) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (Session.this) {
					if (state != from) {
						return;
					}
					for (final String permission : asked) {
						if (!permissions.contains(permission)) {
							permissions.add(permission);
						}
					}
					accessToken = Graph.ME + "-" + UUID.randomUUID().toString().replace("-", "");
					cache.edit().putString("token", accessToken).putString("permissions", TextUtils.join(",", permissions)).commit();
				}
				changeState(to);
			}
		});
	}

	public final void closeAndClearTokenInformation() {
		synchronized (this) {
			accessToken = null;
			permissions.clear();
			cache.edit().clear().commit();
			if (state == SessionState.CLOSED) {
				return;
			}
		}
		// The state is closed at once; the callbacks hear of it on the main thread, as they do of
		// every change.
		changeState(SessionState.CLOSED);
	}

	/**
	 * No login screen is started by this session, so no result is ever its own.
	 * 
	 * @return <code>false</code>
	 */
	public final boolean onActivityResult(final Activity currentActivity, final int requestCode, final int resultCode, final Intent data) {
		return false;
	}

	private void changeState(final SessionState newState) {
		final List<StatusCallback> toCall;
		synchronized (this) {
			state = newState;
			toCall = new ArrayList<StatusCallback>(callbacks);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (final StatusCallback callback : toCall) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}
}
