/*
 * Handles the login button: onClick opens Deezer's authorization dialog for basic and offline
 * access, and the dialog answers through onComplete, onCancel or onException. On completion a
 * background thread reads the user's profile with the access token, takes its int status, saves
 * the token, expiry and status in the DeezerSessionManager, and only then calls onLoginSuccess.
 * Any exception on the way becomes onLoginFailure, so success and worker failures reach the
 * callback on the worker thread.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.connect.event.DialogListener;
import com.allevan.android.goevent.goframework.audio.deezer.DeezerSessionManager;
import com.allevan.android.goevent.goframework.links.AudioManager;
import com.allevan.android.goevent.modules.base.audio.AudioLoginCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Runs the Deezer login. Once Deezer gives a token, the account's status is read from the Deezer
 * API and the session is stored in the {@link DeezerSessionManager} before the callback hears of
 * it; a cancelled or failed login reports a failure.
 */
public final class DeezerLoginListener implements View.OnClickListener, DialogListener {

	private static final String TAG = DeezerLoginListener.class.getSimpleName();
	private static final String APP_ID = "YOUR_DEEZER_APP_ID";
	private static final String[] PERMISSIONS = { "basic_access", "offline_access" };

	private final Activity activity;
	private final AudioLoginCallback callback;

	public DeezerLoginListener(final Activity activity, final AudioLoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(final View view) {
		new DeezerConnect(this.activity, APP_ID).authorize(this.activity, PERMISSIONS, this);
	}

	@Override
	public final void onComplete(final Bundle values) {
		final String token = values.getString("access_token");
		final String expires = values.getString("expires");
		// Android forbids network calls on the main thread, so the profile is read here.
		new Thread(TAG) {
			@Override
			public void run() {
				try {
					// A null token makes URLEncoder.encode throw, which ends in onLoginFailure.
					final HttpURLConnection connection = (HttpURLConnection) new URL("https://api.deezer.com/user/me?access_token="
							+ URLEncoder.encode(token, "UTF-8")).openConnection();
					final String body;
					try {
						final InputStream stream = connection.getInputStream();
						try {
							// The "\\A" delimiter makes next() return the whole body; an empty
							// body throws and becomes a failure.
							body = new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
						} finally {
							stream.close();
						}
					} finally {
						connection.disconnect();
					}

					final int status = new JSONObject(body).getInt("status");
					final DeezerSessionManager session = AudioManager.getInstance(activity).getAudioPlayer();
					// A missing expiry is saved as 0; one that is not a number throws and becomes
					// a failure.
					session.saveSession(token, expires == null ? 0L : Long.parseLong(expires), status);

					final Bundle result = new Bundle();
					result.putInt("status", status);
					callback.onLoginSuccess(result);
				} catch (final Exception e) {
					Log.e(TAG, "Deezer login failed", e);
					callback.onLoginFailure();
				}
			}
		}.start();
	}

	@Override
	public final void onCancel() {
		this.callback.onLoginFailure();
	}

	@Override
	public final void onException(final Exception e) {
		Log.e(TAG, "Deezer login failed", e);
		this.callback.onLoginFailure();
	}
}
