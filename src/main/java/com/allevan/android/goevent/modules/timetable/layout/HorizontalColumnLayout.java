/*
 * Lays out column headers in a single row. Each header sits at its column's offset in columnSizes
 * with that column's width, and all headers share the minimum of rowSizes as height. On each
 * layout pass it recycles headers outside the visible area and adds missing ones whose columns
 * overlap it.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;

public final class HorizontalColumnLayout extends ColumnHeaderLayout {
	private IntRange rowSizes;
    private CellPositions columnSizes;
    private Rect visibleRect;
    
    public HorizontalColumnLayout(Context context, ColumnAdapter adapter, IntRange rowSizes, CellPositions columnSizes) {
        super(context, adapter);
        
        this.rowSizes = rowSizes;
        this.columnSizes = columnSizes;
        visibleRect = new Rect();
    }

	@Override
	protected final void applyLayoutParams(LayoutParams params, Integer index) {
		int column = (Integer)index;
		
		params.setMargins(columnSizes.getOffset(column), 0, 0, 0);
		params.height = rowSizes.getMin();
        params.width = columnSizes.getSpan(column);
	}
	
    @Override
    protected final int getContentWidth() {
        return columnSizes.getTotalLength();
    }

    @Override
    protected final int getContentHeight() {
    	return rowSizes.getMin();
    }
    
    @Override
    public final void layoutChild(View child, int l, int t, int r, int b) {
    	child.getDrawingRect(visibleRect);
		recycleOutOfBounds(visibleRect);
    	
    	// With l below r the window runs from l to r. With l above r it is shifted by the child's
    	// width: for example, width 1000, l 300 and r 100 give 1100 to 1300. Equal values add
    	// nothing.
    	if(l < r) {
    		visibleRect.set(l, t, r, child.getHeight());
    		addVisibleColumns(visibleRect);
        }
    	else if(l > r) {
    		visibleRect.set(child.getWidth() + r, t, child.getWidth() + l, child.getBottom());
    		addVisibleColumns(visibleRect);
    	}
    }
    
    private void addVisibleColumns(Rect visible) {
    	// Starts at the column holding the left edge and adds each column that starts before the
    	// right edge. IDs equal indexes, so findViewById skips columns already shown.
    	Integer idx = columnSizes.findIndex(visible.left);
    	
    	while(idx < columnSizes.count && columnSizes.getOffset(idx) < visible.right) {
            if (findViewById(idx) == null) {
                addItem(idx);
            }

            ++idx;
    	}
    }
}
