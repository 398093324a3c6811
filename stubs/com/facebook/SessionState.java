// Stand-in for the Facebook Android SDK 3.x SessionState (no network; see Session).
package com.facebook;

/**
 * The states a Session goes through, as handed to Session.StatusCallback. This stand-in's logins
 * never fail, so CLOSED_LOGIN_FAILED is never reached.
 */
public enum SessionState {
	CREATED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return (this == OPENED) || (this == OPENED_TOKEN_UPDATED);
	}
}
