/*
 * Opens the same modal SpotifyFragment activity whenever the bottom bar itself is clicked.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyFragment;

final class OpenPlayerClickListener implements View.OnClickListener {
	private BottomAudioPlayerFragment owner;
	
	OpenPlayerClickListener(final BottomAudioPlayerFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View view) {
		// Uses the owner's activity, so the owner must be attached when the click arrives or
		// getActivity returns null.
		final Intent intent = UriRouter.fragmentIntentForActivity(
				owner.getActivity().getApplicationContext(),
				GOBlurModalOneFragmentActivity.class, SpotifyFragment.class);
		intent.putExtra("", true);
		owner.startActivity(intent);
	}
}
