/*
 * Adapts a flat list of header entries to views indexed by position, using each index as the
 * view's ID. Clicks go to one shared listener. inflateWidest builds the single view whose label is
 * widest, so a header layout can size itself to it.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.modules.timetable.HeaderTextRenderer;
import com.allevan.android.goevent.modules.timetable.LabeledItem;

import java.util.List;

public final class ColumnAdapter extends TimetableAdapter<Integer, HeaderTextRenderer> {
	private List<Object> items;
	private View.OnClickListener clickListener;
	
	public ColumnAdapter(Context context, int layout, HeaderTextRenderer dresser, List<Object> items, View.OnClickListener clickListener) {
		super(context, layout, dresser);
		
		this.items = items;
		this.clickListener = clickListener;
	}

	private Object getEntry(Integer position) {
		return items.get(position);
	}

	@Override
	public final Object getItem(Integer position) {
		return getEntry(position);
	}

	@Override
	public final int getItemId(Integer position) {
		// The index doubles as the view ID, which HorizontalColumnLayout looks up with
		// findViewById to skip headers already shown.
		return position;
	}
	
	@Override
	public final View getView(Integer index, View view, ViewGroup parent) {
		View result = super.getView(index, view, parent);
		// only freshly inflated views get the listener
		if(view == null && result != null) {
			result.setOnClickListener(clickListener);
		}
		
		return result;
	}
	
	public final int getCount() {
        return items.size();
    }

	/**
	 * Measures every label with the inflated TextView's own paint and keeps the first strict
	 * maximum, then binds that entry into the fresh view. The layout root must be a TextView and
	 * every entry a LabeledItem. With no entries the index stays -1 and the final lookup throws
	 * IndexOutOfBoundsException.
	 */
	public final View inflateWidest(ViewGroup parent) {
		View view = inflateView(parent);
		
		TextView textView = (TextView)view;
		float widest = 0;
		int index = -1;
		int n = getCount();
		
		for(int i = 0; i < n; i++) {
			Object entry = getEntry(i);
			float width = textView.getPaint().measureText(((LabeledItem)entry).label);
			if(width > widest) {
				widest = width;
				index = i;
			}
		}
		
		dresser.bindView(index, getEntry(index), view, parent);
		return view;
	}

}
