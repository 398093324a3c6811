/*
 * Each tap of the full player's play/pause button calls AudioManager.togglePlayback, so the button
 * keeps no playback state of its own.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;

/**
 * Play/pause button of the full player.
 */
final class PlayerButtonClickListener implements View.OnClickListener {
	private final AudioPlayerFragment fragment;

	PlayerButtonClickListener(final AudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		AudioManager.togglePlayback();
	}
}
