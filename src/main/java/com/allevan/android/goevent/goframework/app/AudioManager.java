package com.allevan.android.goevent.goframework.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.util.ArrayList;

/**
 * Playback controller of the app. It holds what is playing (a playlist, a position, the arguments
 * the player was opened with and the playback state) and sends commands to the
 * {@link AudioService}, which plays and broadcasts the state changes.
 * <p>
 * States: 0 ready (stopped), 1 playing or paused (see {@link #isPlaying()}), 2 loading, 3 error.
 */
public final class AudioManager {

	static final String EXTRA_STATUS = "com.allevan.android.goevent.gcframework.audio.STATUS";
	static final String EXTRA_ID = "com.allevan.android.goevent.gcframework.audio.ID";
	static final String EXTRA_PROGRESS = "com.allevan.android.goevent.gcframework.audio.PROGRESS";
	static final String ACTION_STATE_CHANGED = "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED";
	static final String ACTION_PROGRESS = "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS";
	static final String CATEGORY_AUDIO_SERVICE = "com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE";

	private static final AudioManager instance = new AudioManager();

	private static Context boundContext;
	private static ServiceConnection connection;

	static ArrayList<GOAudioTrackItem> playlist;
	static int position;
	static Bundle currentArgs;
	static int state = 0;
	static boolean playing;

	private AudioManager() {
	}

	public static AudioManager getInstance() {
		return instance;
	}

	/**
	 * Binds the audio service, creating it if needed. The context also sends the later commands.
	 */
	public static void bind(final Context context, final ServiceConnection serviceConnection) {
		boundContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		connection = serviceConnection;
		boundContext.bindService(new Intent(boundContext, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unbinds the audio service bound by {@link #bind(Context, ServiceConnection)}, if any.
	 */
	public static void unbind() {
		if (boundContext != null && connection != null) {
			boundContext.unbindService(connection);
		}
		connection = null;
	}

	public static void play(final GOAudioTrackItem item, final Bundle args) {
		final ArrayList<GOAudioTrackItem> list = new ArrayList<GOAudioTrackItem>(1);
		list.add(item);
		playList(list, 0, args);
	}

	/**
	 * Plays the tracks from index start. The arguments are kept as {@link #getCurrentArgs()}.
	 */
	public static void playList(final ArrayList<GOAudioTrackItem> tracks, final int start, final Bundle args) {
		playlist = tracks;
		position = start;
		currentArgs = args;
		state = 2;
		playing = false;
		sendCommand(AudioService.ACTION_PLAY);
	}

	/**
	 * Pauses a playing track, or plays the current one.
	 */
	public static void togglePlayback() {
		sendCommand(AudioService.ACTION_TOGGLE);
	}

	public static void stopPlayback() {
		sendCommand(AudioService.ACTION_STOP);
	}

	/**
	 * Stops playback and refreshes the activity's audio controls.
	 */
	public static void stopPlayback(final Activity activity) {
		stopPlayback();
		notifyPlaybackStopped(activity);
	}

	/**
	 * Marks playback as stopped and tells the players and the activity's menu.
	 */
	public static void notifyPlaybackStopped(final Activity activity) {
		state = 0;
		playing = false;
		if (activity != null) {
			broadcastState(activity);
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * Reloads the streaming service session after a login, for the next tracks played.
	 */
	public static void refreshSession(final Activity activity) {
		com.allevan.android.goevent.goframework.links.AudioManager.clearInstance();
		com.allevan.android.goevent.goframework.links.AudioManager.getInstance(activity);
	}

	/**
	 * The current track, or null when nothing was played.
	 */
	public static GOAudioTrackItem getCurrentItem() {
		final ArrayList<GOAudioTrackItem> list = playlist;
		final int index = position;
		return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
	}

	public static boolean isCurrentTrack(final GOAudioTrackItem track) {
		final GOAudioTrackItem current = getCurrentItem();
		return current != null && track != null && current.getAudioId() == track.getAudioId()
				&& TextUtils.equals(current.getStreamUrl(), track.getStreamUrl());
	}

	public static Bundle getCurrentArgs() {
		return currentArgs;
	}

	public static int getPlaybackState() {
		return state;
	}

	public static boolean isPlaying() {
		return playing;
	}

	public static int getPlaylistPosition() {
		return position;
	}

	private static void sendCommand(final String action) {
		if (boundContext != null) {
			boundContext.startService(new Intent(action, null, boundContext, AudioService.class));
		}
	}

	static void broadcastState(final Context context) {
		final Intent intent = createBroadcast(context, ACTION_STATE_CHANGED);
		intent.putExtra(EXTRA_STATUS, state);
		context.sendBroadcast(intent);
	}

	static void broadcastProgress(final Context context, final int progress) {
		final Intent intent = createBroadcast(context, ACTION_PROGRESS);
		intent.putExtra(EXTRA_PROGRESS, progress);
		context.sendBroadcast(intent);
	}

	private static Intent createBroadcast(final Context context, final String action) {
		final GOAudioTrackItem item = getCurrentItem();
		final Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.addCategory(CATEGORY_AUDIO_SERVICE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ID, item != null ? item.getAudioId() : -1);
		return intent;
	}
}
