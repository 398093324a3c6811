/*
 * Base for two-dimensional adapters over rows of entries addressed by PackedCoordinate, where x
 * selects the row and y the entry within it. Fresh views get the shared click listener, and the
 * packed coordinate serves as the view ID.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.modules.timetable.CellAdapter;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;

import java.util.List;

public abstract class GridCellAdapter extends TimetableAdapter<PackedCoordinate, CellAdapter<PackedCoordinate>> {	
	protected List<List<Object>> rows;
	private View.OnClickListener clickListener;
	
	public GridCellAdapter(Context context, int layoutId, CellAdapter dresser, List<List<Object>> rows, View.OnClickListener clickListener) {
		super(context, layoutId, dresser);
		this.rows = rows;
		this.clickListener = clickListener;
	}

	@Override
	public final View getView(PackedCoordinate position, View view, ViewGroup parent) {
		View result = super.getView(position, view, parent);
		
		// only freshly inflated views get the listener
		if(view == null && result != null) {
			result.setOnClickListener(clickListener);
		}
		
		return result;
	}
	
	@Override
	public final int getItemId(PackedCoordinate position) {
		// Layouts call findViewById(coordinate.pack()) to skip cells already on screen, so this
		// must equal pack().
		return position.pack();
	}
}
