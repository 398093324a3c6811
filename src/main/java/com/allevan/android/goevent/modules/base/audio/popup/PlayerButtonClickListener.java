/*
 * Each tap of the popup's play/pause button calls the static AudioManager.togglePlayback, the same
 * call the full player's button makes.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;

/**
 * Play/pause button of the audio popup.
 */
final class PlayerButtonClickListener implements View.OnClickListener {
	private final CurrentTrackPopupFragment fragment;

	PlayerButtonClickListener(final CurrentTrackPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		AudioManager.togglePlayback();
	}
}
