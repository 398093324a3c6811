package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter;

/**
 * x indexes the primary axis and y the secondary axis. Margins place each cell and spans size it.
 */
public final class DiscreteGridLayout
	extends TimetableLayout<DiscreteCellAdapter> {
	private Rect visibleRect;
    
    public DiscreteGridLayout(Context context, DiscreteCellAdapter adapter, CellPositions primaryAxis, CellPositions secondaryAxis) {
    	super(context, adapter, primaryAxis, secondaryAxis);
    	
        visibleRect = new Rect();
    }

	@Override
	protected final void applyLayoutParams(LayoutParams params, PackedCoordinate coordinate) {
    	PackedCoordinate coord = (PackedCoordinate)coordinate;
        
    	params.setMargins(primaryAxis.getOffset(coord.x), secondaryAxis.getOffset(coord.y), 0, 0);
        
        params.width = primaryAxis.getSpan(coord.x);
        params.height = secondaryAxis.getSpan(coord.y);
	}

	/**
	 * One scratch view is rebound for every secondary index. Its measured height, clamped by
	 * rowRange, is stored through setOffset.
	 */
	@Override
	public final void measure(IntRange rowRange, IntRange columnRange) {
		View child = adapter.inflateView(this);
		// Attached so the view is measured as a child of this layout. The same view is rebound for
		// every index, so it is not kept.
		addView(child);
		
		for(int i = 0; i < secondaryAxis.count; ++i) {
			// request a recyclable view for the column's header, to estimate the height.

			View columnView = adapter.getColumnView(i, child);

			// measure this view, with unbounded space.
							
			columnView.measure(
			View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
					MeasureSpec.AT_MOST));
			
			// since the row has variable height (or it can),
			// store this height as the current row's config.

			secondaryAxis.setOffset(i, rowRange.clamp(columnView.getMeasuredHeight()));
		}

        primaryAxis.relayout(columnRange.getMin());

		// Removed again so the scratch view never stays among the laid-out children.
		removeView(child);
	}

	/**
	 * Walks column by column from the top-left visible cell. Within each column it walks rows
	 * until one reaches the bottom edge.
	 */
	@Override
	public final void layoutChild(View child, int l, int t, int r, int b) {
    	child.getDrawingRect(visibleRect);

    	recycleOutOfBounds(visibleRect);
    	
    	Rect bounds = visibleRect;
    	PackedCoordinate coordinate = new PackedCoordinate();
    	
    	// Get the X and Y indices of the children in the upper-left corner that we must test visibility for.
    	
		int lowestLeft = bounds.left;
		int lowestTop = bounds.top;
		coordinate.x = primaryAxis.findIndex(lowestLeft);
		coordinate.y = secondaryAxis.findIndex(lowestTop);
		
		// Remembers the first visible row so each column restarts there.
		int y = coordinate.y;
    	int yn = secondaryAxis.count;
    	int xn = primaryAxis.count;
    	
    	// Loop through all the children in order.
    	int columnRight;
    	// The do-while loops examine the starting column and row at least once, even for an empty
    	// visible rect.
    	do {
    		
    		// We'll consider only the column's end bound for resuming outer iteration,
    		// whereas we continuously loop for each row in the meanwhile.
    		
    		columnRight = primaryAxis.getEnd(coordinate.x);
    		int rowBottom;
        	do {
        		// Get the positions of this coordinate (row and column) for this iteration
        		
        		int rowTop = secondaryAxis.getOffset(coordinate.y);
        		rowBottom = rowTop + secondaryAxis.getSpan(coordinate.y);
        		
                /*
                 * If the bottom bound of this row is out of the
                 * upper bound of the screen, then it's not visible,
                 * but it might happen that next row's bottom is out
                 * of the upper bound of the screen, too, so only keep
                 * on the loop, with no further operation.
                */

	        	if(rowBottom >= bounds.top) {
	        		// The coordinate is visible and is within a lookup range
	        		
		            if (adapter.hasItem(coordinate) && findViewById(coordinate.pack()) == null) {
		                addItem(coordinate);
		            }
	        	}
	        	
	        	++coordinate.y;
        	}
            /*
             * Stop once the row reaches the lower bound
             * of the screen, or after the last row.
            */
        	while (rowBottom < bounds.bottom && coordinate.y < yn);

            /*
             * Here is where we fix the inner iteration index.
             * 
             * In the loop above, we loop through the rows (in the current column)
             * and we increment the row (y) coordinate by one each time.
             * 
             * Before continuing to the next column (x), we must bring y
             * back to the initial value, which is the last found upper-left corner.
            */
        	
        	coordinate.y = y;
        	++coordinate.x;
        }
        while (columnRight < bounds.right && coordinate.x < xn);
    }
}
