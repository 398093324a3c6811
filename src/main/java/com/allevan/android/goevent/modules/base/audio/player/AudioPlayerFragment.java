/*
 * Full-screen audio player that chooses its layout, buttons and playback flow from the AudioType
 * and URL in its arguments. onCreate reads the arguments, onCreateView sets up the share, service
 * and track-list views, and onStart registers the playback receiver. Live types start playing at
 * once; list types wait for onNewItemsChanged to deliver the service's track list and then call
 * AudioManager.playList. Playback callbacks compare the playing item's id with audioId to choose
 * between showing track info and the loading state. The helper classes in this package share
 * audioType and forceReload with it and call it back from the Deezer login flow.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioIds;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.links.ExternalApps;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Locale;

public class AudioPlayerFragment extends com.allevan.android.goevent.modules.base.audio.AudioPlayerFragment implements View.OnTouchListener {

    static {
        AudioPlayerFragment.class.getSimpleName();
    }

    /**
     * Package-private so PlayerLoginClickListener can pass it to
     * AudioHelper.createServiceClickListener.
     */
    AudioType audioType;
    private String audioUrl;
    /**
     * Derived from audioUrl; the callbacks compare it with the current item's audio id to tell
     * whether this screen's audio is the one playing.
     */
    private int audioId;

    /**
     * Null until the service delivers its first result in onNewItemsChanged; while it is null or
     * empty, list types ignore playback callbacks.
     */
    ArrayList<GOAudioTrackItem> tracks;
    private TrackListAdapter adapter;
    private GestureDetector gestureDetector;

    Handler handler = new Handler();
    /**
     * Set by LoginSuccessRunnable so the next track list restarts the playlist even when this
     * screen's audio id is already playing, and cleared once playList has been called.
     */
    boolean forceReload = false;

    // Opens the current album in the Deezer app when it is installed, otherwise the store redirect
    Intent createDeezerIntent() {
        Intent intent = null;

        if (ExternalApps.isPackageInstalled(this.getActivity(), "deezer.android.app")) {
            if (AudioManager.getCurrentItem() != null) {
                final String albumUrl = String.format(Locale.US, "deezer://www.deezer.com/album/%d",
                        Long.valueOf(AudioManager.getCurrentItem().getAlbumId()));
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(albumUrl));
                AnalyticsTracker.getInstance(this.getActivity().getApplicationContext())
                        .trackEvent("partner", "deezer", "/redirect_app/".concat("from_radio"));
            }
        } else {
            final String redirectUrl = ExternalApps.getRedirectUrl(this.getActivity().getApplicationContext());
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
            AnalyticsTracker.getInstance(this.getActivity().getApplicationContext())
                    .trackEvent("partner", "deezer", "/redirect_store/".concat("from_radio"));
        }

        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Mandatory Fields:

        if (this.getArguments() == null) {
            throw new IllegalArgumentException("No Argument for this Fragment: that's impossible... setArguments() - see source for required fields");
        }

        // When the caller asks to show what is already playing, the current playback arguments are
        // copied over the fragment's own arguments, so the URL and type below come from the active
        // item.
        if (this.getArguments().getBoolean("com.allevan.android.goevent.args.PLAYING", false)) {
            final Bundle currentlyPlaying = AudioManager.getCurrentArgs();
            if (currentlyPlaying != null) {
                this.getArguments().putAll(currentlyPlaying);
            }
        }

        // These fields are set before super.onCreate, so they are ready for any overridden method
        // the base class calls during its own onCreate.
        this.audioUrl = this.getArguments().getString("com.allevan.android.goevent.args.AUDIO_URL");
        this.audioId = AudioIds.fromUrl(this.audioUrl);
        this.audioType = (AudioType) this.getArguments().getSerializable("com.allevan.android.goevent.args.AUDIO_TYPE");
        super.onCreate(savedInstanceState);

        // The detector is fed by onTouch on the root view.
        this.gestureDetector = new GestureDetector(this.getActivity(), new PlayerGestureListener(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Without a type there is nothing to play, so the host activity is closed and no view is
        // returned.
        if (this.audioType == null) {
            this.getActivity().finish();
            return null;
        } else {
            final StringResources strings = StringResources.getInstance(this.getActivity().getApplicationContext());
            final View view = super.onCreateView(inflater, container, savedInstanceState);

            // Routes root-view touches to the gesture detector through onTouch.
            view.setOnTouchListener(this);

            ((TextView) view.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(strings.getString(110));

            final AudioPlayerButton playerButton = (AudioPlayerButton) view.findViewById(R.id.audioplayer_current_track_zone_player_button);
            playerButton.setOnClickListener(new PlayerButtonClickListener(this));

            ((TextView) view.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(strings.getString(110));

            final AutoColorTextView shareButton = (AutoColorTextView) view.findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing);

            // Live types and playable items get different share labels.
            if (this.audioType.isLive()) {
                shareButton.setText(strings.getString(101102));
            } else {
                shareButton.setText(strings.getString(101101));
            }

            // The same filter is used for the normal and pressed states, so pressing gives no
            // color change.
            final PorterDuffColorFilter shareColorFilter = new PorterDuffColorFilter(this.getResources().getColor(R.color.autocolor_pressed), PorterDuff.Mode.SRC_ATOP);
            shareButton.setNormalColorFilter(shareColorFilter);
            shareButton.setPressedColorFilter(shareColorFilter);

            shareButton.setBackgroundResource(R.drawable.dummy_selector);
            shareButton.setOnClickListener(new ShareClickListener(this, strings));
            // Auto-color stays off until playback states 0 or 1 turn it on in
            // onPlaybackStateChanged; showLoadingState turns it off again.
            shareButton.setAutoColorEnabled(false);

            // getStreamingServiceLayoutId adds the service button layout under the same
            // non-zero-icon condition, so the button lookup below finds a view.
            if (AudioHelper.getServiceIcon(this.audioType) != 0) {
                final Button serviceButton = (Button) view.findViewById(R.id.audioplayer_streaming_service_button);

                serviceButton.setCompoundDrawablesWithIntrinsicBounds(AudioHelper.getServiceIcon(this.audioType), 0, 0, 0);

                // A Deezer playlist with a ready session shows the icon only, as a non-clickable
                // view; without one, the button becomes a login prompt. LoginSuccessRunnable later
                // turns it into the same plain icon.
                if (this.audioType == AudioType.AudioTypeDeezerPlaylist) {
                    if (AudioHelper.isDeezerSessionReady(this.getActivity().getApplicationContext(), this.audioType)) {
                        serviceButton.setClickable(false);
                        serviceButton.setBackgroundDrawable(null);
                        serviceButton.setText(null);
                    } else {
                        serviceButton.setBackgroundResource(R.drawable.audioplayer_streaming_service_selector);

                        serviceButton.setText(strings.getString(110008));
                        serviceButton.setOnClickListener(new PlayerLoginClickListener(this, serviceButton));
                    }
                } else {
                    // Other service types (Soundcloud and the Deezer live types) get a regular
                    // service button.
                    serviceButton.setBackgroundResource(R.drawable.audioplayer_streaming_service_selector);
                    serviceButton.setOnClickListener(new ServiceButtonClickListener(this));
                }
            }

            // Same three types for which getTracksLayoutId supplies the track list layout, so
            // android.R.id.list exists only here.
            switch (this.audioType) {
                case AudioTypePlaylist:
                case AudioTypeDeezerPlaylist:
                case AudioTypeSoundcloud:
                    final ListView listView = (ListView) view.findViewById(android.R.id.list);
                    listView.setOnItemClickListener(new TrackItemClickListener(this));
                    break;

                default:
                    break;
            }

            return view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so playback broadcasts reach the UI only
        // while the screen is started.
        this.registerPlaybackReceiver(this.getReceiver(), true);

        final int playbackState = AudioManager.getPlaybackState();
        // -1 stands for "nothing playing" and never matches a real audioId.
        final int playingId = AudioManager.getCurrentItem() == null ? -1 : AudioManager.getCurrentItem().getAudioId();

        // Only types without a service intent (the live ones) start playback here; list types
        // start once their tracks arrive in onNewItemsChanged. If this screen's audio is already
        // playing, it isn't restarted.
        if ((playingId != this.audioId) && !this.hasServiceIntent() && (this.audioType != null) && (this.audioUrl != null)) {
            final GOAudioTrackItem item = new GOAudioTrackItem(this.audioType, this.audioUrl);
            item.setUrl(this.audioUrl);

            AudioManager.play(item, this.getArguments());
        }

        // Uses the state and id read before play(), so a freshly started stream shows the loading
        // state until the receiver reports the new state.
        this.onPlaybackStateChanged(playbackState, playingId);
        this.onPlaybackReset();

    }

    @Override
    public void onStop() {
        super.onStop();

        this.unregisterPlaybackReceiver(this.getReceiver());
    }

    @Override
    protected final Intent createSyncIntent() {
        // Null for live and unknown types; hasServiceIntent relies on this to split list types
        // from live ones.
        return AudioHelper.createServiceIntent(this.getActivity().getApplicationContext(), this.audioType, this.audioUrl);
    }

    @Override
    protected final int getCurrentTrackLayoutId() {
        // Returns -1 for AudioTypeUnknown, the only type not listed.
        int layoutId = -1;

        switch (this.audioType) {
            case AudioTypePlaylist:
            case AudioTypeDeezerPlaylist:
            case AudioTypeSoundcloud:
                layoutId = R.layout.audioplayer_full_current_track_zone_little;
                break;
            case AudioTypeLive:
            case AudioTypeDeezerLive:
            case AudioTypeDeezerArtistLive:
                layoutId = R.layout.audioplayer_full_current_track_zone_big;
                break;
        }

        return layoutId;
    }

    @Override
    protected final int getTracksLayoutId() {
        // -1 for the live and unknown types, which have no track list.
        int layoutId = -1;

        switch (this.audioType) {
            case AudioTypePlaylist:
            case AudioTypeDeezerPlaylist:
            case AudioTypeSoundcloud:
                layoutId = R.layout.audioplayer_tracks_zone;
                break;
        }

        return layoutId;
    }

    @Override
    protected final int getStreamingServiceLayoutId() {
        return AudioHelper.getServiceIcon(this.audioType) != 0 ? R.layout.audioplayer_streaming_service_button : -1;
    }

    @Override
    protected final void onPlaybackStateChanged(final int state, final int playingId) {
        // Skips updates while the fragment is detached, or while a list type is still waiting for
        // its tracks, so the loading state set earlier stays on screen.
        if ((this.getActivity() == null)
                || (this.getView() == null)
                || (this.hasServiceIntent() && ((this.tracks == null) || (this.tracks.size() == 0)))) {
            return;
        }

        final AudioPlayerButton playerButton = (AudioPlayerButton) this.getView().findViewById(R.id.audioplayer_current_track_zone_player_button);

        // Each state maps to its own UI: 0 sets button state 2, 1 sets 4 or 1 depending on
        // AudioManager.isPlaying, 2 shows loading, and 3 shows a toast.
        if (playingId == this.audioId) { // Playing id is our audio URL:
            switch (state) {
                case 0:
                    playerButton.setState(2);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
                    final AutoColorTextView shareButton = (AutoColorTextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing);
                    shareButton.setAutoColorEnabled(true);
                    break;

                case 1:
                    if (AudioManager.isPlaying()) {
                        playerButton.setState(4);
                    } else {
                        playerButton.setState(1);
                    }
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
                    this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
                    final AutoColorTextView shareButton1 = (AutoColorTextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing);
                    shareButton1.setAutoColorEnabled(true);
                    break;

                case 2:
                    this.showLoadingState();
                    break;

                case 3:
                    if (this.getActivity() != null) {
                        android.support.v4.content.c.showShortToast(this.getActivity(), StringResources.getInstance(this.getActivity()).getString(101105), 0);
                    }

                    if (!this.hasServiceIntent()) {
                        // List types log their screen from onNewItemsChanged and onErrorChanged
                        // instead.
                        this.trackScreen(this.getActivity());
                    }
                    break;
            }

            // Title, subtitles and image are refreshed on every state change for this screen's
            // audio, whatever the state.
            final GOAudioTrackItem audioItem = AudioManager.getCurrentItem();

            if (audioItem != null) {
                ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_title)).setText(audioItem.getTitle());
                ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_subtitle)).setText(audioItem.getSubtitle());
                ((TextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_subtitle2)).setText(audioItem.getSecondSubtitle());
                ((AsyncImageView) this.getView().findViewById(R.id.audioplayer_current_track_zone_image)).a(audioItem.getImageUrl());

                // The Deezer playlist button text is left alone because it follows the login state
                // set in onCreateView and LoginSuccessRunnable.
                if ((audioItem.getSubtitle() != null) && (this.audioType != AudioType.AudioTypeDeezerPlaylist)) {
                    final Button serviceButton = (Button) this.getView().findViewById(R.id.audioplayer_streaming_service_button);

                    serviceButton.setText(String.format(Locale.US, StringResources.getInstance(this.getActivity()).getString(
                            110002), audioItem.getSubtitle()));
                }
            }
        } else {
            // Some other audio is playing, so this screen waits in the loading state.
            this.showLoadingState();
        }
    }

    private boolean hasServiceIntent() {
        // Builds a new intent on each call only to check whether it is null.
        return this.createSyncIntent() != null;
    }

    @Override
    protected final void onNewItemsChanged(final boolean isNewData, final Bundle newItems) {
        super.onNewItemsChanged(isNewData, newItems);

        // Ignores repeated deliveries of the same data and results that arrive after the view is
        // gone.
        if (!isNewData || (this.getActivity() == null) || (this.getView() == null)) {
            return;
        }

        if (newItems.containsKey("com.allevan.android.goevent.service.RESULT")) {
            // A new adapter is built for each result, replacing any earlier list.
            this.tracks = newItems.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
            this.adapter = new TrackListAdapter(this, this.getActivity(), this.tracks);
            final ListView lv = (ListView) this.getView().findViewById(android.R.id.list);
            lv.setAdapter(this.adapter);

            if (this.tracks.size() == 0) {
                this.trackScreen(this.getActivity());
            } else {
                lv.setVisibility(View.VISIBLE);

                final int playingId = AudioManager.getCurrentItem() != null ? AudioManager.getCurrentItem().getAudioId() : -1;
                final int playbackState = AudioManager.getPlaybackState();

                // Starts the playlist at track 0 when other audio is playing or a login forced a
                // reload; when the same audio is already playing, it keeps playing from where it
                // is.
                if ((playingId != this.audioId) || this.forceReload) {
                    AudioManager.playList(this.tracks, 0, this.getArguments());
                    this.forceReload = false;
                }

                // As in onStart, the values read before playList make a newly started list show
                // the loading state.
                this.onPlaybackStateChanged(playbackState, playingId);
                this.onPlaybackReset();

                // Scrolls the list to the track AudioManager reports as current.
                lv.setSelection(AudioManager.getPlaylistPosition());
            }
        }
    }

    @Override
    protected final void onPlaybackReset() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onPlayerUpdate(final int playingId, final Bundle args) {
        // Same guard as onPlaybackStateChanged.
        if ((this.getActivity() == null)
                || (this.getView() == null)
                || (this.hasServiceIntent() && ((this.tracks == null) || (this.tracks.size() == 0)))) {
            return;
        }

        final AudioPlayerButton playerButton = (AudioPlayerButton) this.getView().findViewById(R.id.audioplayer_current_track_zone_player_button);
        if (playingId == this.audioId) { // Playing id is our audio URL:
            final GOAudioTrackItem audioItem = AudioManager.getCurrentItem();
            if (audioItem != null) {
                final int progress = args.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
                final long duration = audioItem.getDuration();

                // The check on duration avoids dividing by zero. For example, progress 45000 with
                // duration 180000 gives 4500000 / 180000 = 25 percent.
                if (duration > 0) {
                    playerButton.setProgress((int) (progress * 100 / duration));
                }
            }
        }
    }

    @Override
    protected final void onErrorChanged(final boolean hasError, final Bundle args) {
        super.onErrorChanged(hasError, args);

        if (hasError && (this.getActivity() != null)) {
            this.trackScreen(this.getActivity());
        }
    }

    /**
     * When the flag is true, the loading state is shown; LoginSuccessRunnable passes true to show
     * it while the session refreshes.
     */
    @Override
    protected final void onLoadingChanged(final boolean hasError, final Bundle args) {
        super.onLoadingChanged(hasError, args);

        if (hasError) {
            this.showLoadingState();
        }
    }

    /**
     * Reverses what playback states 0 and 1 set up: button state 3, loading text shown, track info
     * hidden, share auto-color off.
     */
    private void showLoadingState() {
        if (this.getView() != null) {
            final AudioPlayerButton playerButton = (AudioPlayerButton) this.getView().findViewById(R.id.audioplayer_current_track_zone_player_button);
            playerButton.setState(3);
            this.getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.VISIBLE);
            this.getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.GONE);
            final AutoColorTextView shareButton = (AutoColorTextView) this.getView().findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing);
            shareButton.setAutoColorEnabled(false);
        }
    }

    @Override
    protected final String getScreenName() {
        // Without force, the NO_ANALYTICS argument can suppress the path.
        return this.getAnalyticsPath(false);
    }

    /**
     * force skips the NO_ANALYTICS argument, and ShareClickListener passes true so shares are
     * always tagged. For example, AudioTypeSoundcloud gives "/media/player/playlist/soundcloud",
     * both Deezer radio types give "/media/player/radio/deezer", and a null or unknown type keeps
     * "NO_ANALYTICS".
     */
    protected final String getAnalyticsPath(final boolean force) {
        String path = "NO_ANALYTICS";

        if (force || !this.getArguments().getBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", false)) {
            if (this.audioType != null) {
                switch (this.audioType) {
                    case AudioTypePlaylist:
                        path = String.format(Locale.US, "/media/player/playlist/%s", "custom");
                        break;

                    case AudioTypeDeezerPlaylist:
                        path = String.format(Locale.US, "/media/player/playlist/%s", "deezer");
                        break;

                    case AudioTypeSoundcloud:
                        path = String.format(Locale.US, "/media/player/playlist/%s", "soundcloud");
                        break;

                    case AudioTypeLive:
                        path = String.format(Locale.US, "/media/player/radio/%s", "custom");
                        break;

                    case AudioTypeDeezerArtistLive:
                        path = String.format(Locale.US, "/media/player/radio/%s", "deezer");
                        break;

                    case AudioTypeDeezerLive:
                        path = String.format(Locale.US, "/media/player/radio/%s", "deezer");
                        break;

                    case AudioTypeUnknown:
                    default:
                        break;
                }
            }
        }

        return path;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returning true claims the gesture from its down event, so the detector keeps getting the
        // move and up events that follow.
        this.gestureDetector.onTouchEvent(event);

        return true;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }
}
