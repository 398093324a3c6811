/*
 * Plays the video at the intent's data URI with playback controls and closes the screen when
 * playback ends. The activity registers itself as the VideoView's completion listener, so the end
 * of playback reaches onCompletion, which finishes it. The analytics event is sent only when the
 * activity is first created, not when it is rebuilt.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.primaverasound.R;

/**
 * Plays the video of the intent's data full screen, records it with analytics (extras
 * METRICS_PLATFORM and METRICS_LABEL) and closes when the video ends.
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        final VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        // Without this registration onCompletion is never called and the finished video stays on
        // screen.
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(getIntent().getData());
        videoView.start();

        // savedInstanceState is null only on the first creation, so an activity recreated after a
        // rotation does not log the video a second time.
        if (savedInstanceState == null) {
            AnalyticsTracker.getInstance(this).trackEvent("video",
                    getIntent().getStringExtra("com.allevan.android.goevent.extra.METRICS_PLATFORM"),
                    getIntent().getStringExtra("com.allevan.android.goevent.extra.METRICS_LABEL"));
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        // Finishing returns to whichever screen started the player.
        finish();
    }
}
