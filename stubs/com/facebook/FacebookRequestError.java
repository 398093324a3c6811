// Stand-in for the Facebook Android SDK 3.x FacebookRequestError (no network; see Graph).
package com.facebook;

/**
 * The error of a graph request that failed.
 */
public final class FacebookRequestError {

	/**
	 * What kind of failure it is, and so what the app can do about it.
	 */
	public enum Category {
		AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, BAD_REQUEST, CLIENT, OTHER
	}

	private final Category category;
	private final String message;

	FacebookRequestError(final Category category, final String message) {
		this.category = category;
		this.message = message;
	}

	public Category getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return category + ": " + message;
	}
}
