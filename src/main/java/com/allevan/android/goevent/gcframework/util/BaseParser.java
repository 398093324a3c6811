package com.allevan.android.goevent.gcframework.util;

/**
 * Base of the app's document parsers; they report failures as {@link ParsingException}.
 */
public abstract class BaseParser {
}
