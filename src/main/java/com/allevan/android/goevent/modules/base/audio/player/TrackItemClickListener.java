package com.allevan.android.goevent.modules.base.audio.player;

import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.app.AudioManager;

/**
 * A tap on the playing track pauses or resumes it; a tap on another track plays the list from
 * there.
 */
final class TrackItemClickListener implements AdapterView.OnItemClickListener {
	private final AudioPlayerFragment fragment;

	TrackItemClickListener(final AudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (this.fragment.tracks == null || position >= this.fragment.tracks.size()) {
			return;
		}
		if (AudioManager.isCurrentTrack(this.fragment.tracks.get(position))) {
			AudioManager.togglePlayback();
		} else {
			AudioManager.playList(this.fragment.tracks, position, this.fragment.getArguments());
		}
	}
}
