package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;

/**
 * A single column of row headers, the vertical twin of HorizontalColumnLayout. Rows are placed by
 * rowSizes and all take the minimum column width.
 */
public final class TimetableItemLayout extends ColumnHeaderLayout {
	private IntRange columnSizes;
    private CellPositions rowSizes;
    private Rect visibleRect;
    
    public TimetableItemLayout(Context context, ColumnAdapter adapter, IntRange columnSizes, CellPositions rowSizes) {
        super(context, adapter);
        
        this.columnSizes = columnSizes;
        this.rowSizes = rowSizes;
        visibleRect = new Rect();
    }

	/**
	 * The top margin alone positions each header, so the row offsets must already be laid out.
	 */
	@Override
	protected final void applyLayoutParams(LayoutParams params, Integer index) {
		int row = (Integer)index;
		
		params.setMargins(0, rowSizes.getOffset(row), 0, 0);
		params.width = columnSizes.getMin();
        params.height = rowSizes.getSpan(row);
	}
	
    @Override
    protected final int getContentWidth() {
        return columnSizes.getMin();
    }

    @Override
    protected final int getContentHeight() {
    	return rowSizes.getTotalLength();
    }
    
    /**
     * Called with the new top in t and the previous one in b. Only the rows uncovered by the move
     * are added; when t equals b nothing is added.
     */
    @Override
    public final void layoutChild(View child, int l, int t, int r, int b) {
    	child.getDrawingRect(visibleRect);
		recycleOutOfBounds(visibleRect);
    	
    	if(t < b) {
    		visibleRect.set(l, t, child.getWidth(), b);
    		addVisibleRows(visibleRect);
        }
    	else if(t > b) {
    		visibleRect.set(l, child.getHeight() + b, child.getRight(), child.getHeight() + t);
    		addVisibleRows(visibleRect);
    	}
    }
    
    /**
     * Starts at the row holding visible.top and adds missing rows until one starts at or below
     * visible.bottom or the count runs out.
     */
    private void addVisibleRows(Rect visible) {
    	Integer idx = rowSizes.findIndex(visible.top);
    	
    	while(idx < rowSizes.count && rowSizes.getOffset(idx) < visible.bottom) {
            if (findViewById(idx) == null) {
                addItem(idx);
            }

            ++idx;
    	}
    }
}
