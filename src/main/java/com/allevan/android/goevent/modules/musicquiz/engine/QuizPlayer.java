/*
 * Forwards the audio service's playback state broadcasts to the quiz engine as a status and an id,
 * and ignores any other action.
 */
package com.allevan.android.goevent.modules.musicquiz.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the audio service's playback state broadcasts to the quiz engine.
 */
final class QuizPlayer extends BroadcastReceiver {

    private final QuizEngine engine;

    QuizPlayer(QuizEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the status or id extra is missing, the engine receives -1 for it.
        if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(intent.getAction())) {
            engine.onPlaybackState(intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1),
                    intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1));
        }
    }
}
