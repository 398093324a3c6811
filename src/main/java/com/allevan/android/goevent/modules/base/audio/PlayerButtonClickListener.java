/*
 * Opens the modal SpotifyFragment activity when the bottom bar's player button is tapped.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyFragment;

final class PlayerButtonClickListener implements View.OnClickListener {
	private BottomAudioPlayerFragment owner;
	
	PlayerButtonClickListener(final BottomAudioPlayerFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View view) {
		// Tapping the player button opens the player screen; nothing here starts or stops
		// playback.
		final Intent intent = UriRouter.fragmentIntentForActivity(
				owner.getActivity().getApplicationContext(),
				GOBlurModalOneFragmentActivity.class, SpotifyFragment.class);
		intent.putExtra("", true);
		owner.startActivity(intent);
	}
}
