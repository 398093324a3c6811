/*
 * Forwards each content change reported by a registered cursor to the adapter's requeryCursor,
 * which refreshes the cursorValid flag from the requery result.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.database.ContentObserver;
import android.os.Handler;

final class CursorChangeObserver extends ContentObserver {

	private CursorItemAdapter adapter;

	public CursorChangeObserver(CursorItemAdapter adapter) {
		// The no-argument Handler delivers onChange on the looper of the thread that builds the
		// observer.
		super(new Handler());
		this.adapter = adapter;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		adapter.requeryCursor();
	}

}
