/*
 * Reacts to playback-state broadcasts by refreshing the main activity's audio state. It does so
 * only when the broadcast's audio ID matches the ID derived from the URL of the audio now held in
 * AudioManager's current args. Broadcasts with another action, another ID or an unlisted status
 * are ignored.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.audio.AudioIds;

/**
 * Broadcast receiver notifying the main activity of playback state changes of the current audio.
 */
final class AudioPlaybackReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Both extras default to -1 when missing; -1 is not among the accepted statuses.
        final int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
        final int id = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);

        final Bundle mArgs = AudioManager.getCurrentArgs();
        // Without current args there is no playing URL to compare against, so the broadcast is
        // dropped.
        if (mArgs != null) {
            String currentPlayingURL = mArgs.getString("com.allevan.android.goevent.args.AUDIO_URL");

            // All three checks must pass: matching action, matching ID and a status of 0, 1, 2 or
            // 3.
            if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)
                    && id == AudioIds.fromUrl(currentPlayingURL)
                    && (status == 3 || status == 0
                    || status == 1
                    || status == 2)) {
                // Registered by the main activity, which is the context here.
                ((GOMainMobileActivity) context).refreshAudioState();
            }
        }

    }
}
