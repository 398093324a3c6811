package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.FacebookRequestError;
import com.allevan.android.goevent.goframework.app.StringResources;

import java.util.Vector;

/**
 * The share data
 * 
 */
public final class ShareData {

	/**
	 * @param context
	 *            the context
	 * @param errorCategory the error category
	 * @return the label for the given error category
	 */
	public static String errorMessage(final Context context, final FacebookRequestError.Category errorCategory) {
		// Every category except PERMISSION gets the same message: resource string 4802 formatted
		// with string 1021. PERMISSION gets a fixed English text, and any other category falls
		// back to string 112.
		String errorMessage;
		switch (errorCategory) {
		case AUTHENTICATION_RETRY:
			errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
			break;
		case AUTHENTICATION_REOPEN_SESSION:
			errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
			break;
		case PERMISSION:
			errorMessage = "Your application is not configured!";
			break;
		case SERVER:
			errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
			break;
		case BAD_REQUEST:
			errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
			break;
		case CLIENT:
			errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
			break;
		default:
			errorMessage = StringResources.getInstance(context).getString(112);
			break;
		}
		return errorMessage;
	}

	private final byte[] data;
	private final String text;
	private final Vector items;
	private final com.google.zxing.e.a.n result;

	/**
	 * Constructor
	 * 
	 * @param data
	 *            the data
	 * @param text
	 *            the text
	 * @param items
	 *            the items
	 * @param result
	 *            the result
	 */
	public ShareData(final byte[] data, final String text, final Vector items, final com.google.zxing.e.a.n result) {
		// At least one of data and text must be non-null, or an IllegalArgumentException is
		// thrown. items and result may be null.
		if ((data == null) && (text == null)) {
			throw new IllegalArgumentException();
		}
		this.data = data;
		this.text = text;
		this.items = items;
		this.result = result;
	}

	/**
	 * @return the data
	 */
	public final byte[] getData() {
		// Returns the stored array itself, so changes made by the caller are seen by this
		// instance.
		return data;
	}

	/**
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * @return the vector
	 */
	public final Vector getItems() {
		return items;
	}

	/**
	 * @return the result
	 */
	public final com.google.zxing.e.a.n getResult() {
		return result;
	}
}
