/*
 * Shows ScheduleItems as GOItemView rows with alternating backgrounds, printing a group header
 * only where a new group starts.
 */
package com.allevan.android.goevent.modules.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

import java.util.List;

final class ScheduleListAdapter extends ArrayAdapter<ScheduleItem> {

	public ScheduleListAdapter(Context context, List<ScheduleItem> items) {
		super(context, 0, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		// Recycled views are cast directly, so this list must hold only GOItemView rows.
		GOItemView view = (GOItemView) convertView;
		if (view == null) {
			view = new GOItemView(context);
		}

		ScheduleItem item = getItem(position);

		// Row 0 always shows its header, even if it is null; later rows show theirs only if it is
		// non-null and differs from the previous row's. For headers A, A, B, headers appear on
		// rows 0 and 2.
		boolean displayHeader = position == 0 ? true : item.getHeader() != null
				&& !item.getHeader().equals(getItem(position - 1).getHeader());
		view.setHeader(displayHeader ? item.getHeader() : null);

		String title = item.getTitle();
		view.setTitle(title);
		view.setAlternateBackground(position);

		return view;
	}
}
