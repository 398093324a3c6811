package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;

/**
 * Receives the status that a {@link GCSyncService} reports through its result receiver: 48879 while
 * it runs, 51966 when it found new items, 57005 on error.
 */
public interface SyncCallbacks {

	public void onSyncResult(int resultCode, Bundle resultData);
}
