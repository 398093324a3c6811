/*
 * Renders one timetable grid cell as a vertical stack of label rows, each with a start time and a
 * title. A container first gets rowCount label layouts inflated into it. Binding then fills the
 * first rows from the cell's labels and hides the rest. The fragment passes the largest label
 * count of any cell as rowCount, so the inflated rows cover every cell.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Binds a cell of the Grid Timetable.
 */
public final class TimetableCellBinder implements CellBoundsRenderer {
	
	private Context context;
	private int rowCount;
	
	/**
	 * Creates the cell binder, based on an Activity Context.
	 * @param screen Activity context
	 * @param rowCount Number of labels in each cell
	 */
	public TimetableCellBinder(Context screen, int rowCount) {
		// Only the application context is kept, so the binder does not hold on to the Activity.
		context = screen.getApplicationContext();
		this.rowCount = rowCount;
	}
	
	@Override
	public final void recycleView(View cellContainer) {
		LinearLayout tc = (LinearLayout) cellContainer;
		
		for (int j = 0; j < rowCount; ++j) {
			LinearLayout.inflate(context, R.layout.calendar_content_discrete_cell, tc);
		}
	}
	
	@Override
	public final void bindBounds(Object model, Rect cellRect) {
		cellRect.setEmpty();
		TimetableCell gvcell = (TimetableCell) model;
		
		int i = 0;
		for (CellLabels hue : gvcell.labels) {
			if (hue != null) {
				i = i + 1;
			}
		}
		
		// Only bottom carries data here: it is the count of non-null labels, so a cell with three
		// labels, one of them null, yields bottom 2 on an otherwise empty rect.
		cellRect.bottom = i;
	}
	
	@Override
	public final void bindView(Object model, Object cellModel, View cellView, ViewGroup parent) {
		
		if (cellModel != null) {
			LinearLayout tc = (LinearLayout) cellView;
			
			TimetableCell gvcell = (TimetableCell) cellModel;
			
			int i;
			for (i = 0; i < gvcell.labels.size(); i++) {
				
				tc.getChildAt(i).setVisibility(View.VISIBLE);
				
				TextView hour = (TextView) tc.getChildAt(i).findViewById(R.id.cell_hour);
				TextView text = (TextView) tc.getChildAt(i).findViewById(R.id.cell_text);
				View accessory = tc.getChildAt(i).findViewById(R.id.left_accesory);
				accessory.setBackgroundResource(R.color.calendar_cell_left_accessory_background);
				
				if (!TextUtils.isEmpty(gvcell.labels.get(i).title)) {
					hour.setVisibility(View.VISIBLE);
					hour.setText(gvcell.labels.get(i).title);
				}
				else {
					hour.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(gvcell.labels.get(i).subtitle)) {
					text.setVisibility(View.VISIBLE);
					text.setText(gvcell.labels.get(i).subtitle);
				}
				else {
					text.setVisibility(View.GONE);
				}
			}
			
			// Label rows past this cell's labels are hidden; with rowCount 4 and two labels,
			// children 2 and 3 become GONE.
			for (; i < rowCount; i++) {
				tc.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}
}
