package com.allevan.android.goevent.modules.schedule2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The dummy view adapter which can be attached to the ListView if the date clicked contains no
 * cast for the time window.
 */
final class EmptyCastAdapter extends BaseAdapter {

	EmptyCastAdapter() {
		// STUB
	}

	@Override
	public final int getCount() {
		// With zero rows the ListView never calls getView or getItem, so their null returns are
		// not reached.
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
