package com.allevan.android.goevent.modules.ads;

/**
 * Thrown when the pub list cannot be read.
 */
public final class PubParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public PubParseException(final String message) {
		super(message);
	}
}
