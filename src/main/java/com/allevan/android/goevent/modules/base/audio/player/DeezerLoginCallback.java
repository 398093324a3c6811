package com.allevan.android.goevent.modules.base.audio.player;

import android.os.Bundle;

import com.allevan.android.goevent.modules.base.audio.AudioLoginCallback;

/**
 * Brings the outcome of the player's Deezer login back to the UI thread through the fragment's
 * handler.
 */
final class DeezerLoginCallback implements AudioLoginCallback {
	final PlayerLoginClickListener listener;

	DeezerLoginCallback(final PlayerLoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLoginSuccess(final Bundle result) {
		this.listener.fragment.handler.post(new LoginSuccessRunnable(this, result));
	}

	@Override
	public final void onLoginFailure() {
		this.listener.fragment.handler.post(new ErrorToastRunnable(this));
	}
}
