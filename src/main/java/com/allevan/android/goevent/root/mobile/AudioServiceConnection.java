/*
 * Connection callback for binding the audio service. Connecting does nothing, and a disconnect is
 * only logged as an error under the application's log tag.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * {@link android.content.ServiceConnection} to the audio service; logs disconnections.
 */
final class AudioServiceConnection implements ServiceConnection {

    /**
     * No binder is kept, so nothing here talks to the service after binding.
     */
    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        Log.e(GoeventApplication.logTag, "GOAudioManager has been disconnected");
    }
}
