/*
 * Holds one sync session's result receiver and the loading, error and new-items bit flags that
 * GoSyncFragment updates.
 */
package com.allevan.android.goevent.goframework;

import android.os.Handler;

import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;

public final class SyncState {

    public GCDetachableResultReceiver receiver = new GCDetachableResultReceiver(new Handler());

    public int flags;

    protected SyncState() {
        flags &= ~2;
        flags &= ~4;
        flags &= ~8;
    }
}
