package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.allevan.android.goevent.gcframework.widget.DiscoverPlayerButton;

/**
 * Play button of the players, driven by state number and progress.
 */
public final class AudioPlayerButton extends DiscoverPlayerButton {

	public AudioPlayerButton(final Context context) {
		super(context);
	}

	public AudioPlayerButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 1 paused, 2 stopped, 3 loading, 4 playing.
	 */
	public final void setState(final int state) {
		update(state, progress);
	}

	/**
	 * Percent of the track played, drawn as a ring.
	 */
	public final void setProgress(final int percent) {
		update(state, percent);
	}
}
