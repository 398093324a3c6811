package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

/**
 * Opens what is playing in its streaming service: the current album in the Deezer app (or the
 * store) for the Deezer radios, the page of the current track otherwise.
 */
final class ServiceButtonClickListener implements View.OnClickListener {
	private final AudioPlayerFragment fragment;

	ServiceButtonClickListener(final AudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = null;

		if (this.fragment.audioType == AudioType.AudioTypeDeezerLive || this.fragment.audioType == AudioType.AudioTypeDeezerArtistLive) {
			intent = this.fragment.createDeezerIntent();
		} else {
			final GOAudioTrackItem item = AudioManager.getCurrentItem();
			if (item != null && item.getShareUrl() != null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getShareUrl()));
			}
		}

		if (intent != null) {
			this.fragment.startActivity(intent);
		}
	}
}
