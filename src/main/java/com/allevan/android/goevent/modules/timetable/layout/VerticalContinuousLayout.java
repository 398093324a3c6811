/*
 * Places timed entries with time running vertically: coordinate.x picks a column on primaryAxis,
 * and the entry's start and duration set its top edge and height. measureChild turns the measured
 * child height into a scale clamped to the row range, and setMillisPerPixel relays the hour rows.
 * layoutChild adds only entries that overlap the visible area.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;

public final class VerticalContinuousLayout extends ContinuousLayout {
	private Rect visibleRect;

    public VerticalContinuousLayout(Context context, TimeRangeAdapter adapter, CellPositions primary, CellPositions secondary) {
    	super(context, adapter, primary, secondary);
    	
        visibleRect = new Rect();
    }

	@Override
	protected final void applyLayoutParams(LayoutParams params, PackedCoordinate position) {
		PackedCoordinate coordinate = (PackedCoordinate)position;
		params.setMargins(primaryAxis.getOffset(coordinate.x), getOffset(coordinate), 0, 0);
		params.width = primaryAxis.getSpan(coordinate.x);

		long duration = adapter.getDuration(coordinate);
		
    	// Height is the duration in pixels, rounded up when the remainder is at least half a
    	// pixel, plus spacing minus one for each hour past the first. Example: 5,430,000 ms at
    	// 60,000 ms per pixel is 90 with remainder 30,000, so 91. Its single whole hour adds no
    	// spacing term.
    	int primaryCount = Math.max(0, (int)(duration/3600000) - 1);
    	int primaryOffset = primaryCount * (secondaryAxis.spacing - 1);
    	int secondaryOffset = (int)(duration / millisPerPixel);
    	if(duration % millisPerPixel >= millisPerPixel / 2) {
    		secondaryOffset++;
    	}
    	
        params.height = secondaryOffset + primaryOffset;
	}

	/**
	 * If the child is taller than totalLength in milliseconds, the scale is 0 and the minimum of
	 * rowRange is used as pixels per hour. Example: ph 120 with a maximum of 100 gives 36,000.
	 */
	@Override
	protected final void measureChild(IntRange rowRange, IntRange columnRange, long totalLength, View child) {
		// Integer division: a 1,800,000 ms length over a 150 px tall child gives 12,000 ms per
		// pixel, or 300 px per hour before clamping.
		long msPerPixel = totalLength / child.getMeasuredHeight();
		
		int ph = msPerPixel > 0 ? (int) (3600000 / msPerPixel) : rowRange.getMin();
		
		if(rowRange.getMin() >= ph) {
			msPerPixel =  (3600000 / rowRange.getMin());
		}
		else if(rowRange.getMax() < ph) {
			msPerPixel =  (3600000 / rowRange.getMax());
		}

		// primaryAxis is relaid with the column range's minimum, while the row axis waits for
		// setMillisPerPixel.
		primaryAxis.relayout(columnRange.getMin());
		
		setMillisPerPixel(msPerPixel);
	}

	@Override
	public final void layoutChild(View child, int l, int t, int r, int b) {
    	child.getDrawingRect(visibleRect);
    
    	recycleOutOfBounds(visibleRect);
    	
    	Rect bounds = visibleRect;
    	PackedCoordinate coordinate = new PackedCoordinate();
    	coordinate.x = primaryAxis.findIndex(bounds.left);
    	
    	int rowCount = adapter.getRowCount();
    	
    	// coordinate.x walks adapter rows, which here are columns along primaryAxis. It starts at
    	// the column under the left edge and stops once a column starts past the right edge or the
    	// rows run out.
    	while(primaryAxis.getOffset(coordinate.x) < bounds.right) {
    		int colCount = adapter.getColumnCount(coordinate.x);
    	
    		coordinate.y = 0;
    		
    		while(coordinate.y < colCount) {
    			// look at all the items on this row.
    			
	    		int start = getOffset(coordinate);
	    		long duration = adapter.getDuration(coordinate);
	    		// Mirrors the height formula of applyLayoutParams, including the >= rounding, so
	    		// visibility agrees with placement.
	    		int end = start + (int)(duration / millisPerPixel)
	    				+ Math.max(0, (int)(duration/3600000) - 1) * (secondaryAxis.spacing - 1);
	    		if(duration % millisPerPixel >= millisPerPixel / 2) {
	    			end++;
	    		}
	    		
	        	if(start < bounds.bottom && end > bounds.top) {
	        		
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
		millisPerPixel = hourLengthMs;
		// Example: 30,000 ms per pixel relays secondaryAxis at 120 px per hour.
		int ph = (int) (3600000 / millisPerPixel);
		secondaryAxis.relayout(ph);
	}

	@Override
	protected final int getHourSize() {
		return secondaryAxis.spacing;
	}
}
