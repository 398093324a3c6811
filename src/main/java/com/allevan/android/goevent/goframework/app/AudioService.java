/*
 * Plays the current track of AudioManager's shared playlist with one MediaPlayer at a time, driven
 * by the play, toggle and stop commands that AudioManager sends as start intents. Every state
 * change goes through setState, which writes AudioManager's static state and playing fields,
 * broadcasts them, and starts or stops a task that broadcasts the position each second while
 * playing. playCurrent releases any previous player and prepares the next one asynchronously.
 * onPrepared then starts it, onCompletion moves on through the playlist or stops at its end, and
 * onError releases the player and reports state 3.
 */
package com.allevan.android.goevent.goframework.app;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

/**
 * The app's audio playback service: plays the current track of {@link AudioManager} with a
 * MediaPlayer, moves on through the playlist, and broadcasts the playback state and, every
 * second while playing, the position.
 */
public final class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	static final String ACTION_PLAY = "com.allevan.android.goevent.gcframework.audio.action.PLAY";
	static final String ACTION_TOGGLE = "com.allevan.android.goevent.gcframework.audio.action.TOGGLE";
	static final String ACTION_STOP = "com.allevan.android.goevent.gcframework.audio.action.STOP";

	private static final String TAG = AudioService.class.getSimpleName();

	private final IBinder binder = new Binder();
	private final Handler handler = new Handler();
	/**
	 * Reschedules itself only while a player exists and AudioManager.playing is true, so a pause
	 * or release ends the chain by itself.
	 */
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (player != null && AudioManager.playing) {
				AudioManager.broadcastProgress(AudioService.this, player.getCurrentPosition());
				handler.postDelayed(this, 1000);
			}
		}
	};

	private MediaPlayer player;
	private boolean prepared;

	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A null intent, or any other action, runs no command.
		final String action = intent != null ? intent.getAction() : null;
		if (ACTION_PLAY.equals(action)) {
			playCurrent();
		} else if (ACTION_TOGGLE.equals(action)) {
			toggle();
		} else if (ACTION_STOP.equals(action)) {
			release();
			setState(0, false);
		}
		// If the system kills the service, it is not restarted until another command arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	private void playCurrent() {
		// Releasing first means callbacks from an old player never reach the new one.
		release();
		final GOAudioTrackItem item = AudioManager.getCurrentItem();
		// An empty playlist or a position out of range ends here with state 0.
		if (item == null) {
			setState(0, false);
			return;
		}
		// prepareAsync returns at once, so state 2 (loading) lasts until onPrepared or onError.
		setState(2, false);
		player = new MediaPlayer();
		player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(item.getStreamUrl());
			player.prepareAsync();
		} catch (final Exception e) {
			Log.e(TAG, "Cannot play " + item.getStreamUrl(), e);
			release();
			setState(3, false);
		}
	}

	private void toggle() {
		// While the track is still loading there is nothing to pause or resume.
		if (player == null) {
			// After a stop, an error or the end of the playlist there is no player, so toggling
			// plays the current track again from its start.
			playCurrent();
		} else if (!prepared) {
			return;
		} else if (player.isPlaying()) {
			player.pause();
			setState(1, false);
		} else {
			player.start();
			setState(1, true);
		}
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		prepared = true;
		final GOAudioTrackItem item = AudioManager.getCurrentItem();
		// Fills in the duration only when the track's is unknown and the player knows one, e.g. 0
		// becomes 180000 ms.
		if (item != null && item.getDuration() <= 0 && mp.getDuration() > 0) {
			item.setDuration(mp.getDuration());
		}
		mp.start();
		setState(1, true);
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		// With 3 tracks at position 1, 2 < 3 so track 2 plays; at position 2, 3 < 3 fails and
		// playback stops.
		if (AudioManager.playlist != null && AudioManager.position + 1 < AudioManager.playlist.size()) {
			AudioManager.position++;
			playCurrent();
		} else {
			release();
			setState(0, false);
		}
	}

	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		Log.e(TAG, "Playback error " + what + "/" + extra);
		release();
		setState(3, false);
		// Returning true marks the error handled, so the player does not also call onCompletion.
		return true;
	}

	private void setState(final int state, final boolean playing) {
		AudioManager.state = state;
		AudioManager.playing = playing;
		AudioManager.broadcastState(this);
		// Removing pending runs before the immediate run keeps only one chain of progress
		// broadcasts.
		handler.removeCallbacks(progressTask);
		if (playing) {
			progressTask.run();
		}
	}

	private void release() {
		handler.removeCallbacks(progressTask);
		if (player != null) {
			player.release();
			player = null;
		}
		// Reset so that toggle on the next player waits for its onPrepared.
		prepared = false;
	}
}
