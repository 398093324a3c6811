package com.allevan.android.goevent.gcframework.util;

import android.content.ContentResolver;

import java.io.InputStream;

/**
 * Reads a downloaded document and stores its items through a content provider.
 */
public abstract class ContentStreamParser {

	/**
	 * @return the number of items stored
	 */
	public abstract int insertItems(InputStream stream, ContentResolver resolver) throws ChainedIOException;
}
