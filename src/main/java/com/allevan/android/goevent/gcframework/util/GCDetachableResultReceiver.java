package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A result receiver that a screen can attach to and detach from (setReceiver(null)) while the
 * sync it started goes on; results that come while nobody is attached are dropped.
 */
public class GCDetachableResultReceiver extends ResultReceiver {
	private SyncCallbacks receiver;

	public GCDetachableResultReceiver(final Handler handler) {
		super(handler);
	}

	public void setReceiver(final SyncCallbacks receiver) {
		this.receiver = receiver;
	}

	@Override
	protected void onReceiveResult(final int resultCode, final Bundle resultData) {
		if (receiver != null) {
			receiver.onSyncResult(resultCode, resultData);
		}
	}
}
