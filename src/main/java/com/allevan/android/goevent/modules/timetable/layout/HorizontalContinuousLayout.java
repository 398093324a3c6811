/*
 * Places timed entries with time running horizontally: coordinate.x picks a row on secondaryAxis,
 * and the entry's start and duration set its left edge and width. measureChild derives the scale,
 * clamps pixels per hour to the column range and passes it to setMillisPerPixel, which relays the
 * hour columns. layoutChild then adds only entries that overlap the visible area.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;

public final class HorizontalContinuousLayout extends ContinuousLayout {
	private Rect visibleRect;

    public HorizontalContinuousLayout(Context context, TimeRangeAdapter adapter, CellPositions primary, CellPositions secondary) {
    	super(context, adapter, primary, secondary);
    	
        visibleRect = new Rect();
    }

	@Override
	protected final void applyLayoutParams(LayoutParams params, PackedCoordinate position) {
		PackedCoordinate coordinate = (PackedCoordinate)position;
		params.setMargins(getOffset(coordinate), secondaryAxis.getOffset(coordinate.x), 0, 0);
	
		long duration = adapter.getDuration(coordinate);
		
    	// Width is the duration in pixels, rounded up when the remainder exceeds half a pixel,
    	// plus spacing minus one for each hour past the first. Example: 3 hours at 60,000 ms per
    	// pixel with spacing 5 give 180 plus 2 times 4, so 188.
    	int primaryCount = Math.max(0, (int)(duration/3600000) - 1);
    	int primaryOffset = primaryCount * (primaryAxis.spacing - 1);
    	int secondaryOffset = (int)(duration / millisPerPixel);
    	if(duration % millisPerPixel > millisPerPixel / 2) {
    		secondaryOffset++;
    	}
    	
    	params.width = primaryOffset + secondaryOffset;
        params.height = secondaryAxis.getSpan(coordinate.x);
	}

	@Override
	protected final void measureChild(IntRange rowRange, IntRange columnRange, long totalLength, View child) {
		// Example: 1,800,000 ms over a 100 px wide child gives 18,000 ms per pixel, or 200 px per
		// hour. With a column range of 60 to 120, the scale becomes 3,600,000 / 120 = 30,000.
		long msPerPixel = totalLength / child.getMeasuredWidth();
		int ph = (int) (3600000 / msPerPixel);
		if(columnRange.getMin() > ph) {
			msPerPixel =  (3600000 / columnRange.getMin());
		}
		else if(columnRange.getMax() < ph) {
			msPerPixel =  (3600000 / columnRange.getMax());
		}
		
		secondaryAxis.relayout(rowRange.getMin());

		setMillisPerPixel(msPerPixel);
	}

	@Override
	public final void layoutChild(View child, int l, int t, int r, int b) {
    	child.getDrawingRect(visibleRect);
    
    	recycleOutOfBounds(visibleRect);
    	
    	Rect bounds = visibleRect;
    	PackedCoordinate coordinate = new PackedCoordinate();
    	coordinate.x = secondaryAxis.findIndex(bounds.top);    	
    	int rowCount = adapter.getRowCount();
    	
    	// Rows are scanned from the one under the top edge until a row starts below the bottom
    	// edge or the rows run out. Every entry in a scanned row is tested.
    	while(secondaryAxis.getOffset(coordinate.x) < bounds.bottom) {
    		int colCount = adapter.getColumnCount(coordinate.x);
    	
    		coordinate.y = 0;
    		
    		while(coordinate.y < colCount) {
    			// look at all the items on this row.
    			
	    		int start = getOffset(coordinate);
	    		long duration = adapter.getDuration(coordinate);
	    		// Uses the same width formula as applyLayoutParams, so the visibility test matches
	    		// where the view will be placed.
	    		int end = start + (int)(duration / millisPerPixel)
	    				+ Math.max(0, (int)(duration/3600000) - 1) * (primaryAxis.spacing - 1);
	    		if(duration % millisPerPixel > millisPerPixel / 2) {
	    			end++;
	    		}
	    		
	        	if(start < bounds.right && end > bounds.left) {
	        		
		            if (findViewById(coordinate.pack()) == null) {
		                addItem(coordinate);
		            }
	        	}
	        	
	        	++coordinate.y;
    		}
    		
        	++coordinate.x;
            
        	if(coordinate.x >= rowCount) {
        		// we have looked at every single item.
        		break;
        	}	
    	}
	}

	@Override
	protected final void setMillisPerPixel(long hourLengthMs) {
		// Stores the scale and relays primaryAxis at the matching pixels per hour; for example,
		// 30,000 gives 120.
		millisPerPixel = hourLengthMs;
		int ph = (int) (3600000 / millisPerPixel);
		primaryAxis.relayout(ph);
	}

	@Override
	protected final int getHourSize() {
		return primaryAxis.spacing;
	}
}
