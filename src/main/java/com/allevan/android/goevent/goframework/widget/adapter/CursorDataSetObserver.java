/*
 * Keeps the adapter's package-visible cursorValid flag in step with its cursor and passes each
 * change or invalidation on to the adapter's own observers.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.database.DataSetObserver;

final class CursorDataSetObserver extends DataSetObserver {

	private CursorItemAdapter adapter;

	CursorDataSetObserver(CursorItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onChanged() {
		// Set before notifying, so that getCount and getView called from listeners already see the
		// new state.
		adapter.cursorValid = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		adapter.cursorValid = false;
		adapter.notifyDataSetInvalidated();
	}

}
