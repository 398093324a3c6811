/*
 * Handles a tap on a tile's play button. The tapped view's ItemHolder becomes the fragment's
 * currentItem, and the button of the tile that was playing is reset to stopped. The tapped audio
 * is then toggled, started as a new track, or playback is stopped, depending on whether it is a
 * stream and whether its id equals the previous tile's id.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.audio.AudioIds;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class PlayClickListener implements View.OnClickListener {
	
	private DiscoverFragment fragment;
	
	PlayClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		final ItemHolder previousPlayingItem = fragment.currentItem;

		final GOAudioTrackItem currentTrackItem = AudioManager.getCurrentItem();
		// The previous tile counts only while the player has a current track with that tile's URL
		// id; otherwise previousId stays -1 and the tap is treated as a new selection.
		final ItemHolder previousHolder = ((currentTrackItem != null) && ((previousPlayingItem == null) || (currentTrackItem.getAudioId() == AudioIds
		        .fromUrl(previousPlayingItem.audioUrl)))) ? previousPlayingItem : null;
		
		// The clicked view's tag must be its tile's ItemHolder, or the cast fails.
		fragment.currentItem = (ItemHolder) view.getTag();
		
		final ItemHolder currentHolder = fragment.currentItem;
		
		final int previousId = (previousHolder != null) ? AudioIds.fromUrl(previousHolder.audioUrl) : -1;
		
		if (previousHolder != null)
			previousHolder.playButton.showStopped();
		
		fragment.refresh();

		final int currentId = AudioIds.fromUrl(currentHolder.audioUrl);

		// Example: tapping the stream tile that is already current toggles playback, while tapping
		// another stream builds a new track titled with its URL and shows loading.
		if (fragment.currentItem.audioController.isStream()) {
			if (currentId == previousId)
				fragment.audioController.togglePlayback();
			else {
				Bundle args = new Bundle();
				args.putString("com.allevan.android.goevent.args.AUDIO_URL", currentHolder.audioUrl);
				args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", currentHolder.audioController);
				
				final GOAudioTrackItem track = new GOAudioTrackItem(currentHolder.audioController, currentHolder.audioUrl);
				track.setTitle(currentHolder.audioUrl);
				fragment.audioController.play(track, args);
			}
			currentHolder.playButton.showLoading();
		} else {
			if (currentId == previousId)
				fragment.audioController.togglePlayback();
			else {
				// A different tile that is not a stream stops playback; on phones the host is cast
				// to GOMainMobileActivity so it can refresh its audio state.
				fragment.audioController.stopPlayback(fragment.getSherlockActivity());
				if (!fragment.isTablet()) ((GOMainMobileActivity) fragment.getActivity()).refreshAudioState();
			}
		}

		fragment.getSherlockActivity().supportInvalidateOptionsMenu();
	}
}
