package com.allevan.android.goevent.goframework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.allevan.android.goevent.goframework.app.AudioManager;

public abstract class AudioActivity extends GoSyncFragment {

	private static final String LOG_TAG = AudioActivity.class.getSimpleName();
	
	public AudioManager audioController;
	private boolean receiverRegistered = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		audioController = (AudioManager) this.getService("audio");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Registers a {@link android.content.BroadcastReceiver BroadcastReceiver} to receive audio service action
	 * intents, unless one is already registered.
	 * 
	 * @param receiver
	 *            The {@link android.content.BroadcastReceiver BroadcastReceiver} that will handle the incoming
	 *            {@link android.content.Intent Intents}.
	 * @param listenToProgressEvents
	 *            Set to <code>true</code> if your receiver will listen to Progress events.
	 */
	protected final void registerPlaybackReceiver(BroadcastReceiver receiver, boolean listenToProgressEvents) {
		if (!receiverRegistered) {
			IntentFilter i = new IntentFilter();
			
			i.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
			
			if (listenToProgressEvents) {
				i.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS");
			}
			
			i.addCategory(getActivity().getPackageName());
			i.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
			
			getActivity().registerReceiver(receiver, i);
			receiverRegistered = true;
		}
	}

	/**
	 * Unregisters a {@link android.content.BroadcastReceiver BroadcastReceiver} registered by
	 * {@link #registerPlaybackReceiver(BroadcastReceiver, boolean)}.
	 * 
	 * @param receiver
	 *            The currently registered broadcast receiver
	 */
	protected final void unregisterPlaybackReceiver(BroadcastReceiver receiver) {
		if (receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}
	
	/**
	 * Override this method to add a sync intent
	 * 
	 * @return Intent for sync, null if no sync
	 */
	@Override
	protected Intent createSyncIntent() {
		return null;
	}

	/**
	 * @return true if a sync intent is provided
	 */
	@Override
	protected final boolean shouldSyncOnCreate() {
		return createSyncIntent() != null;
	}
	
	@Override
	protected final boolean shouldRetainInstance() {
		return true;
	}
	
	@Override
	public final void refresh() {
		if(createSyncIntent() != null) {
			super.refresh();
		} else {
			Log.i(LOG_TAG, "reloadData in a context with no SyncingService called");
		}
	}
}
