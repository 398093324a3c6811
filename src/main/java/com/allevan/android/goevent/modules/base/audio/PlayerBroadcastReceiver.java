package com.allevan.android.goevent.modules.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passes the audio service's broadcasts to a player: a state change to onPlaybackStateChanged and
 * then onPlaybackReset, a progress tick to onPlayerUpdate with the playing id and the extras.
 */
final class PlayerBroadcastReceiver extends BroadcastReceiver {

	private final AudioPlayerFragment fragment;

	PlayerBroadcastReceiver(final AudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		final int id = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);

		if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)) {
			fragment.onPlaybackStateChanged(intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1), id);
			fragment.onPlaybackReset();
		} else if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS".equals(action)) {
			final Bundle extras = intent.getExtras();
			fragment.onPlayerUpdate(id, extras != null ? extras : Bundle.EMPTY);
		}
	}
}
