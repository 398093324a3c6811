/*
 * Mirrors audio broadcasts onto the fragment's current tile: a PLAYBACK_STATE_CHANGED carrying
 * that tile's audio id goes through handlePlaybackAction, and one carrying another id resets the
 * tile to stopped.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.audio.AudioIds;

final class PlaybackReceiver extends BroadcastReceiver
{
	private DiscoverFragment fragment;
	
	PlaybackReceiver(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		// Missing extras read as -1; a status of -1 falls to the stopped default of
		// handlePlaybackAction.
		final int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
		final int id = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);

		if (("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)) && (fragment.currentItem != null))
		{
			if (AudioIds.fromUrl(fragment.currentItem.audioUrl) == id)
				fragment.handlePlaybackAction(fragment.currentItem, status);
			else
				fragment.currentItem.playButton.showStopped();
			
		}

        // Runs for every broadcast received, whatever its action, so the options menu is rebuilt
        // even when no tile is current.
        if (this.fragment.getSherlockActivity() != null)
        	this.fragment.getSherlockActivity().invalidateOptionsMenu();
	}
}
