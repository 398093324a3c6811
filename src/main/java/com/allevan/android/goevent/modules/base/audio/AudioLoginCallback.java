package com.allevan.android.goevent.modules.base.audio;

import android.os.Bundle;

/**
 * Outcome of a streaming service login. Either method may be called off the UI thread.
 */
public interface AudioLoginCallback {

	/**
	 * @param result holds the account's int "status"
	 */
	void onLoginSuccess(Bundle result);

	void onLoginFailure();
}
