/*
 * Holds one process-wide DeezerSessionManager behind a lazily created singleton, built from the
 * application context rather than the caller's, so no activity is kept alive; clearInstance drops
 * it and the next getInstance call builds a fresh one.
 */
package com.allevan.android.goevent.goframework.links;

import android.content.Context;

import com.allevan.android.goevent.goframework.audio.deezer.DeezerSessionManager;

public final class AudioManager {
    private static AudioManager instance;
    private DeezerSessionManager sessionManager;

    private AudioManager(Context context) {
        this.sessionManager = new DeezerSessionManager(context);
    }

    public static AudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public final DeezerSessionManager getAudioPlayer() {
        return this.sessionManager;
    }
}
