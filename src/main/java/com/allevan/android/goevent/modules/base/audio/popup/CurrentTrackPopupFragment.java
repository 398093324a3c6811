/*
 * Shows a compact view of the current audio track inside a popup and keeps it in step with
 * AudioManager. Visibility callbacks drive it: onVisible registers the superclass playback
 * receiver, reads AudioManager's state and redraws through onPlaybackStateChanged, while onHidden
 * unregisters the receiver and redraws once more. requestShow lets a caller ask for a show before
 * the activity exists, and onActivityCreated then runs onVisible once. onPlayerUpdate turns the
 * progress extras into a percentage on the player button.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.android.goevent.gcframework.widget.VisibilityListener;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.goevent.modules.base.audio.AudioPlayerFragment;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

public final class CurrentTrackPopupFragment extends AudioPlayerFragment implements VisibilityListener
{

	/**
	 * Set by requestShow and cleared by onActivityCreated after it has run onVisible.
	 */
	private boolean pendingShow = false;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((TextView)view.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(StringResources.getInstance(getActivity()).getString(110));
		((AudioPlayerButton)view.findViewById(R.id.audioplayer_current_track_zone_player_button)).setOnClickListener(new PlayerButtonClickListener(this));
		// The compact popup hides the action bar zone of its view.
		view.findViewById(R.id.audioplayer_current_track_zone_action_bar).setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public final boolean isFullScreen() {
		return false;
	}
	
	/**
	 * Only records the request. The show happens in the next onActivityCreated, so a call made
	 * after the activity is created has no effect until the activity is created again.
	 */
	public final void requestShow() {
		pendingShow = true;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The flag is cleared after onVisible, so a later re-creation does not register again
		// without a new request.
		if (pendingShow) {
			onVisible();
			pendingShow = false;
		}
	}
	
	@Override
	public final void onVisible()
	{
		// Register as a listener
		registerPlaybackReceiver(getReceiver(), true);

		// Request the current playback state
		int playbackState = AudioManager.getPlaybackState();
		Bundle b = Bundle.EMPTY;
		// onPlaybackStateChanged never reads its reason; -1 is passed for these refreshes, which
		// are read here rather than delivered by the receiver.
		onPlaybackStateChanged(playbackState, -1);
		
		// Runs after the first redraw, so it sees the view already filled.
		onBecomeVisible();
	}

	/**
	 * The receiver is registered again by the next onVisible.
	 */
	@Override
	public final void onHidden() {
		// Unregister the playback receiver
		unregisterPlaybackReceiver(getReceiver());
		// Notify information has changed
		updateDisplay();
	}

	/**
	 * Shows the current playback state and track again.
	 */
	private void updateDisplay() {
		onPlaybackStateChanged(AudioManager.getPlaybackState(), -1);
	}
	
	@Override
	protected final int getCurrentTrackLayoutId() {
		return R.layout.audioplayer_popup_current_track_zone_little;
	}

	/**
	 * This popup supplies no tracks or streaming-service layout; both getters return -1.
	 */
	@Override
	protected final int getTracksLayoutId() {
		return -1;
	}
	
	@Override
	protected final int getStreamingServiceLayoutId() {
		return -1;
	}
	
	@Override
	protected final void onPlaybackStateChanged(int state, int reason)
	{
		// Precondition: the activity must be bound.
		if (getActivity() != null && getView() != null)
		{
			AudioPlayerButton b = (AudioPlayerButton)getView().findViewById(R.id.audioplayer_current_track_zone_player_button);
			GOAudioTrackItem currentTrack = AudioManager.getCurrentItem();

			// Playback states map onto button states. States 0 and 3 give 2. State 1 gives 4 or 1,
			// depending on AudioManager.isPlaying(). State 2 gives 3 and shows the loading label
			// in place of the track info. Any other value leaves the button alone, and only the
			// track text below is updated.
			switch (state)
			{
			// State 3 first makes the call below with string 101105, then has no break and falls
			// through into the state-0 branch.
			case 3:
				if (getActivity() != null) {
					android.support.v4.content.c.showShortToast(getActivity(), StringResources.getInstance(getActivity()).getString(101105), Toast.LENGTH_SHORT);
				}//$FALL-THROUGH$
			case 0:
				b.setState(2);
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
				break;
			case 1:
				if (AudioManager.isPlaying()) {
					b.setState(4);
				}
				else {
					b.setState(1);
				}
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
				break;
			case 2:
				b.setState(3);
				// Only state 2 shows the loading label. States 0, 1 and 3 hide it and show the
				// track info.
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// The track texts and image are refreshed on every call, whatever the state, but left
			// as they were when AudioManager has no current item.
			if (currentTrack != null)
			{
				((TextView)getView().findViewById(R.id.audioplayer_current_track_zone_title)).setText(currentTrack.getTitle());
				((TextView)getView().findViewById(R.id.audioplayer_current_track_zone_subtitle)).setText(currentTrack.getSubtitle());
				((TextView)getView().findViewById(R.id.audioplayer_current_track_zone_subtitle2)).setText(currentTrack.getSecondSubtitle());
				((AsyncImageView)getView().findViewById(R.id.audioplayer_current_track_zone_image)).a(currentTrack.getImageUrl());
			}
		}
	}
	
	@Override
	protected final void onPlayerUpdate(int progress, Bundle progressExtras)
	{
		// Precondition: the activity must be bound.
		if (getActivity() != null && getView() != null)
		{
			AudioPlayerButton b = (AudioPlayerButton)getView().findViewById(R.id.audioplayer_current_track_zone_player_button);
			GOAudioTrackItem currentTrack = AudioManager.getCurrentItem();

			if (currentTrack != null)
			{		
				// A missing PROGRESS extra reads as 0.
				int pr = progressExtras.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
				long dur = currentTrack.getDuration();
				// Guards the division: without a positive duration the button keeps its previous
				// progress. Example: progress 30000 and duration 120000 give 30000*100/120000 =
				// 25.
				if (dur > 0) {
					b.setProgress((int)((pr*100)/dur));
				}
			}
		}
	}
	
	@Override
	protected final void onPlaybackReset() {
		// Do nothing.
	}
	
	@Override
	protected final String getScreenName() {
		return "/media/player/popup";
	}
	
}
