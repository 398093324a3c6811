// Stand-in for the Deezer Android SDK's DialogListener (hears how a Deezer login ended).
package com.deezer.sdk.network.connect.event;

import android.os.Bundle;

/**
 * Told how the Deezer login dialog ended.
 */
public interface DialogListener {

	/**
	 * @param values
	 *            "access_token", and "expires" in seconds
	 */
	void onComplete(Bundle values);

	void onCancel();

	void onException(Exception e);
}
