package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Turns the session state changes of a login or a permission request into the manager's
 * notifications.
 */
final class SessionStatusCallback implements Session.StatusCallback {

	private final FacebookSessionManager manager;
	private final Context context;

	SessionStatusCallback(final FacebookSessionManager manager, final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void call(final Session session, final SessionState state, final Exception exception) {
		if (manager.awaitingPermissions && state.isOpened()) {
			// A permission request has ended: granted, or refused with an exception.
			manager.clearAwaitingPermissions();
			if (exception == null) {
				manager.handleResumed(context);
			} else {
				manager.handleError(context);
			}
		} else if (state == SessionState.OPENED) {
			manager.handleSessionOpened(context, session);
			manager.requestUserData(context);
		} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
			manager.notifyFailure(context);
		}
	}
}
