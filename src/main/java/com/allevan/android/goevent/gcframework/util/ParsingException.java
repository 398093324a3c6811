package com.allevan.android.goevent.gcframework.util;

/**
 * Unchecked failure of a {@link BaseParser}.
 */
public class ParsingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		super(message);
	}
}
