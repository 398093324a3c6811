/*
 * Gesture listener that opens the modal player when the bottom bar receives an upward vertical
 * fling.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyFragment;

final class FlingOpenListener extends GestureDetector.SimpleOnGestureListener {
	private BottomAudioPlayerFragment owner;
	
	FlingOpenListener(final BottomAudioPlayerFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// an upward vertical fling opens the player
		if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 0) {
			// Vertical speed must beat horizontal speed and point up: velocityY -1200 with
			// velocityX 300 opens the player, while velocityX 1500 does nothing.
			final Intent intent = UriRouter.fragmentIntentForActivity(
					owner.getActivity().getApplicationContext(),
					GOBlurModalOneFragmentActivity.class, SpotifyFragment.class);
			intent.putExtra("", true);
			owner.startActivity(intent);
		}
		// Returns the base listener's result, so the fling is not reported as consumed whether or
		// not the player opened.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
