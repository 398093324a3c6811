/*
 * Base player fragment that inflates a shared skeleton layout and fills its view stubs with
 * layouts chosen by subclasses. The current-track zone is required, while the track-list and
 * streaming-service zones are only inflated when their ids are positive. trackScreen swaps every
 * zone for an error view with localized title and subtitle and stops playback if there is a
 * controller. Subclasses get the fragment's broadcast receiver through getReceiver and implement
 * the playback callbacks and isFullScreen, which picks the error layout.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.AudioActivity;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

public abstract class AudioPlayerFragment extends AudioActivity {

	/**
	 * Built once per fragment with a back reference to it; subclasses register and unregister it
	 * through getReceiver.
	 */
	private final BroadcastReceiver receiver = new PlayerBroadcastReceiver(this);
	/**
	 * Protected so subclasses can adjust its layout; null until onCreateView has run.
	 */
	protected View currentTrackZone;
	private View tracksZone, streamingServiceZone;

	protected final BroadcastReceiver getReceiver() {
		return receiver;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.audioplayer_skeleton, container, false);
		final int currentlayout = getCurrentTrackLayoutId();
		// A zero or negative id means no layout, and the current-track zone is mandatory, so the
		// fragment refuses to build its view.
		if (currentlayout > 0) {
			final ViewStub stub = (ViewStub) view.findViewById(R.id.audioplayer_current_track_zone);
			stub.setLayoutResource(currentlayout);
			currentTrackZone = stub.inflate();
		}
		else {
			throw new IllegalArgumentException("Your fragment need to have a currentZoneLayout!!!");
		}
		final int layout = getTracksLayoutId();
		// Optional zone: returning zero or a negative id such as -1 leaves the stub uninflated and
		// tracksZone null, which trackScreen tolerates.
		if (layout > 0) {
			final ViewStub trackListStub = (ViewStub) view.findViewById(R.id.audioplayer_tracks_zone);
			trackListStub.setLayoutResource(layout);
			tracksZone = trackListStub.inflate();
		}

		final int serviceLayout = getStreamingServiceLayoutId();
		if (serviceLayout > 0) {
			final ViewStub serviceStub = (ViewStub) view.findViewById(R.id.audioplayer_streaming_service_zone);
			serviceStub.setLayoutResource(serviceLayout);
			streamingServiceZone = serviceStub.inflate();
		}


		return view;
	}

	/**
	 * Replaces the player UI with an error view: all three zones are hidden, then the error stub
	 * is filled with the full or popup layout depending on isFullScreen.
	 */
	protected final void trackScreen(final Context context) {
		if (getView() != null) {
			if (streamingServiceZone != null) {
				streamingServiceZone.setVisibility(View.GONE);
			}
			if (currentTrackZone != null) {
				currentTrackZone.setVisibility(View.GONE);
			}
			if (tracksZone != null) {
				tracksZone.setVisibility(View.GONE);
			}
			final ViewStub errorViewStub = (ViewStub) getView().findViewById(R.id.audioplayer_error);
			// When the stub is not found, inflation is skipped and only the hiding and the
			// playback stop take effect.
			if (errorViewStub != null) {
				errorViewStub.setLayoutResource(isFullScreen() ? R.layout.audioplayer_full_error : R.layout.audioplayer_popup_error);
				View errorView = errorViewStub.inflate();
				((TextView)errorView.findViewById(R.id.audioplayer_modal_error_title)).setText(StringResources.getInstance(context).getString(101105));
				((TextView)errorView.findViewById(R.id.audioplayer_modal_error_subtitle)).setText(StringResources.getInstance(context).getString(101106));
			}
		}
		// Playback is stopped even when the fragment has no view, since this check sits outside
		// the view branch.
		if (audioController != null) {
			AudioManager.stopPlayback(getSherlockActivity());
		}
	}

	@Override
	public final boolean usesBackground() {
		return false;
	}

	/**
	 * Must return a positive layout id, otherwise onCreateView throws IllegalArgumentException.
	 */
	protected abstract int getCurrentTrackLayoutId();

	/**
	 * Return a positive id to inflate the track list zone, or -1 to leave it out.
	 */
	protected abstract int getTracksLayoutId();

	protected abstract int getStreamingServiceLayoutId();

	/**
	 * Parameters come in the order playback state, then track id.
	 */
	protected abstract void onPlaybackStateChanged(int playbackState, int trackId);

	protected abstract void onPlayerUpdate(int action, Bundle intent);

	protected abstract void onPlaybackReset();

	/**
	 * Chooses between the full and popup error layouts in trackScreen.
	 */
	public abstract boolean isFullScreen();

}
