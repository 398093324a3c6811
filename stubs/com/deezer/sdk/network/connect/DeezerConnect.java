// Stand-in for the Deezer Android SDK's DeezerConnect (Deezer sign-in): no Deezer account can be linked here, so every login ends cancelled.
package com.deezer.sdk.network.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.deezer.sdk.network.connect.event.DialogListener;

/**
 * The connection of an app to Deezer.
 */
public class DeezerConnect {

	public DeezerConnect(final Context context, final String appId) {
	}

	/**
	 * Asks the user to sign in to Deezer. There is no Deezer sign-in here: the listener hears, on
	 * the main thread, that the login was cancelled.
	 */
	public void authorize(final Activity activity, final String[] permissions, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}
