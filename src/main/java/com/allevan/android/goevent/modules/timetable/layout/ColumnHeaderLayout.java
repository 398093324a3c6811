/*
 * Header strip base whose measure step sizes rows and columns from the widest header label.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;

public abstract class ColumnHeaderLayout extends RecyclingLayout<Integer, ColumnAdapter> {

	public ColumnHeaderLayout(Context context, ColumnAdapter adapter) {
		super(context, adapter);
	}

	public final void measure(IntRange widthRange, IntRange heightRange) {
		// The view is measured with no limit and never added as a child; its width and height only
		// feed raiseMin on the two ranges.
		View child = adapter.inflateWidest(this);
	
		child.measure(
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
						MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
						MeasureSpec.AT_MOST));
		
		widthRange.raiseMin(child.getMeasuredWidth());
		heightRange.raiseMin(child.getMeasuredHeight());
	}
}
