package com.allevan.android.goevent.modules.base.audio.player;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Closes the full player on a downward fling, the way the bottom player opens on an upward one.
 */
final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final AudioPlayerFragment fragment;

	PlayerGestureListener(final AudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY > 0 && this.fragment.getActivity() != null) {
			this.fragment.getActivity().finish();
			return true;
		}
		return false;
	}
}
