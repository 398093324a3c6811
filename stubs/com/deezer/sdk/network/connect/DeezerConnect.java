// Stand-in for the Deezer Android SDK's DeezerConnect (Deezer sign-in): a login is granted at once with a made-up token of a made-up Deezer user and an expiry, with no login screen and no network.
package com.deezer.sdk.network.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.deezer.sdk.network.connect.event.DialogListener;

import java.util.UUID;

/**
 * The connection of an app to Deezer.
 */
public class DeezerConnect {

	/** The Deezer user of every login; its access tokens begin with this id and a dash. */
	private static final long USER = 6000001L;
	/** How long a token lasts, in seconds. */
	private static final String EXPIRES = "3600";

	public DeezerConnect(final Context context, final String appId) {
	}

	/**
	 * Asks the user to sign in to Deezer. The sign-in is granted: the listener hears, on the main
	 * thread, of a new access token and its expiry.
	 */
	public void authorize(final Activity activity, final String[] permissions, final DialogListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", USER + "-" + UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires", EXPIRES);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
