/*
 * Compact player shown at the bottom of a screen. It uses only the base class's current-track
 * zone, shows an empty-state text with title and subtitle hidden, and sizes that zone to fill the
 * remaining space. Taps on the whole bar, on the player button or on the cover, and an upward
 * fling caught by the gesture detector, all start a modal activity hosting SpotifyFragment through
 * the four listener classes, each holding this fragment. Player updates turn the current position
 * into a progress percentage on the button. onReady stops listening for broadcasts and hides the
 * whole bar.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.gcframework.widget.PlayerStateListener;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.primaverasound.R;

public final class BottomAudioPlayerFragment extends AudioPlayerFragment implements View.OnTouchListener, PlayerStateListener {

	/**
	 * Set by markPendingExpand and cleared once the activity is created.
	 */
	private boolean pendingExpand = false;
	private GestureDetector gestureDetector;
	/**
	 * Listeners keep a reference to this fragment to reach its activity and start the modal
	 * player.
	 */
	private View.OnClickListener playerButtonListener = new PlayerButtonClickListener(this);
	private View.OnClickListener openPlayerListener = new OpenPlayerClickListener(this);
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The base call inflates the skeleton and sets currentTrackZone, so it must come before
		// the lookups and the resizing below.
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setOnClickListener(openPlayerListener);

		final TextView loading = (TextView) view.findViewById(R.id.audioplayer_current_track_zone_loading);
		// Labels are looked up by numeric key in the localized string table.
		loading.setText(StringResources.getInstance(getActivity()).getString(110));
		final AudioPlayerButton buttonClose = (AudioPlayerButton) view.findViewById(R.id.audioplayer_current_track_zone_player_button);
		buttonClose.setOnClickListener(playerButtonListener);

		final TextView emptyTitle = (TextView)view.findViewById(R.id.audioplayer_bottom_empty_text);
		emptyTitle.setText(StringResources.getInstance(getActivity()).getString(110001));
		// Initial empty state: the empty text is shown and the track title and subtitle are
		// hidden.
		view.findViewById(R.id.audioplayer_bottom_empty_text).setVisibility(View.VISIBLE);
		view.findViewById(R.id.audioplayer_current_track_zone_title).setVisibility(View.GONE);
		view.findViewById(R.id.audioplayer_current_track_zone_subtitle).setVisibility(View.GONE);

		final ImageView handleImageView = (ImageView) view.findViewById(R.id.handle);
		handleImageView.setImageResource(R.drawable.deezer_radio_widget_handle);
		// Touches on the handle go through onTouch into the gesture detector, so a fling on the
		// handle can open the player.
		handleImageView.setOnTouchListener(this);

		final ImageView imageView = (ImageView) view.findViewById(R.id.audioplayer_current_track_zone_image);
		imageView.setImageDrawable(new IconDrawable(getResources(), R.drawable.deezer_logo_radio_player));
		imageView.setOnClickListener(new CoverClickListener(this));

		// onTouch dereferences gestureDetector, so it is created before this fragment is set as a
		// touch listener on the root view.
		gestureDetector = new GestureDetector(getActivity(), new FlingOpenListener(this));
		view.setOnTouchListener(this);

		// streaming url
		ConfigManager
			.getInstance(getActivity())
			.getString(
				"deezer_radio_url");

		// audiotype deezerradio
		final AudioType audioType = AudioType.AudioTypeDeezerLive;

		// Zero height with weight 1 makes the zone take the remaining space of its parent; the
		// cast assumes that parent is a LinearLayout and throws ClassCastException otherwise.
		currentTrackZone.getLayoutParams().height = 0;
		((LinearLayout.LayoutParams) currentTrackZone.getLayoutParams()).weight = 1.0f;
		return view;
	}

	public final void markPendingExpand() {
		pendingExpand = true;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (pendingExpand) {
			pendingExpand = false;
		}
	}

	@Override
	public final void onLoading() {
		// do nothing
	}

	@Override
	public final void onReady() {
		// Broadcasts stop before the bar is hidden, so no further player updates reach this
		// fragment.
		unregisterPlaybackReceiver(getReceiver());
		closePlayer();
	}

	/**
	 * Hides the bottom player.
	 */
	private void closePlayer() {
		if (getView() != null) {
			// GONE rather than INVISIBLE, so the bar no longer takes layout space; getView is null
			// before the view exists or after it is destroyed.
			getView().setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Returning false leaves the event unconsumed, so the view still runs its own touch
		// handling and the click listener can fire alongside fling detection.
		gestureDetector.onTouchEvent(event);
		return false;
	}

	@Override
	protected final String getScreenName() {
		return "/media/player/popup";
	}

	@Override
	protected final int getCurrentTrackLayoutId() {
		return R.layout.audioplayer_bottom;
	}

	@Override
	protected final int getTracksLayoutId() {
		// -1 tells the base class to leave the track list stub uninflated.
		return -1;
	}

	@Override
	protected final int getStreamingServiceLayoutId() {
		// -1 also skips the streaming-service zone.
		return -1;
	}

	@Override
	protected final void onPlaybackStateChanged(final int trackId, final int playbackState) {
		// do nothing
	}

	@Override
	protected final void onPlayerUpdate(final int action, final Bundle intent) {
		// Updates can arrive while the fragment is detached or has no view; they are dropped then.
		if (getActivity() == null || getView() == null) {
			return;
		}

		final AudioPlayerButton playerButton = (AudioPlayerButton) getView().findViewById(R.id.audioplayer_current_track_zone_player_button);

		final GOAudioTrackItem currentItem = AudioManager.getCurrentItem();

		if (currentItem != null) {
			// Without a progress extra the position counts as 0.
			final int position = intent.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
			final long duration = currentItem.getDuration();

			// Guards the division; for example position 45 and duration 180 give 45 * 100 / 180 =
			// 25 percent.
			if (duration > 0) {
				playerButton.setProgress((int) (position * 100 / duration));
			}
		}
	}

	@Override
	protected final void onPlaybackReset() {
		// nothing to do
	}

	@Override
	public final boolean isFullScreen() {
		// false makes trackScreen pick the popup error layout.
		return false;
	}

}
