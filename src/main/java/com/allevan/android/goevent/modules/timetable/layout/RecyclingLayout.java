/*
 * A RelativeLayout that keeps only children intersecting a visible rectangle. Subclasses call
 * recycleOutOfBounds to detach children outside it onto a stack, then call addItem for indexes
 * that should show, which rebinds a stacked view through the adapter when one exists. Subclasses
 * also supply each child's margins and size, the content size onMeasure uses, and the visibility
 * scan in layoutChild.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.allevan.android.goevent.modules.timetable.adapter.TimetableAdapter;

import java.util.ArrayList;
import java.util.Stack;

public abstract class RecyclingLayout<Index, Adapter extends TimetableAdapter<Index, ?>>
        extends RelativeLayout {

	protected Adapter adapter;

    /**
     * Holds views removed by recycleOutOfBounds, which addItem reuses last-in first-out.
     */
    private Stack<View> recycledViews;
    /**
     * Scratch list of child indexes found outside the visible rectangle during one
     * recycleOutOfBounds call; it is empty between calls.
     */
    private ArrayList<Integer> visibleIndices;
    private Rect hitRect;

    public RecyclingLayout(
                           Context context,
                           Adapter adapter) {
    	super(context);
        this.adapter = adapter;
        recycledViews = new Stack<View>();
        visibleIndices = new ArrayList<Integer>();
        hitRect = new Rect();
    }

    protected abstract void applyLayoutParams(LayoutParams params, Index index);
    protected abstract int getContentWidth();
	protected abstract int getContentHeight();

	public abstract void layoutChild(View child, int l, int t, int r, int b);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// RelativeLayout measures the children first, and the size it sets is then replaced below.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	// measured width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth;
        
        // Example: content 2000 plus padding 10 and 10 under AT_MOST 1080 measures 1080, while
        // UNSPECIFIED keeps 2020.
        if (widthMode == MeasureSpec.EXACTLY) {
        	// despite the children sizes, the width is fixed.
            measuredWidth = widthSize;

        } else {
            // get width for children
            measuredWidth = getContentWidth() + getPaddingLeft() + getPaddingRight();

            if (widthMode == MeasureSpec.AT_MOST) {
                if (measuredWidth > widthSize) {
                	// we exceeds the available width, restrict it
                    measuredWidth = widthSize;
                }
            }
        }

        // measured height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight;

        if (heightMode == MeasureSpec.EXACTLY) {
        	// despite the children sizes, the height is fixed.
            measuredHeight = heightSize;

        } else {
            // get height for children
            measuredHeight = getContentHeight() + getPaddingTop() + getPaddingBottom();

            if (heightMode == MeasureSpec.AT_MOST) {
                if (measuredHeight > heightSize) {
                	// we exceeds the available height, restrict it
                    measuredHeight = heightSize;
                }
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    protected final void recycleOutOfBounds(Rect visible) {
        // Scanning from the last child down stores indexes in descending order. Removing the
        // highest first therefore leaves the lower stored indexes valid.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            getChildAt(i).getHitRect(hitRect);
            if (!rect_intersect(visible, hitRect)) {
                visibleIndices.add(i);
            }
        }

        Rect invTest = new Rect();
        for (Integer index : visibleIndices) {
            getChildAt(index).getHitRect(invTest);
            recycledViews.push(getChildAt(index));
            removeViewAt(index);
        }
        visibleIndices.clear();
    }

    protected final void addItem(Index index) {
        View recycled = null;
        if (!recycledViews.isEmpty()) {
            recycled = recycledViews.pop();
        }

        View view = adapter.getView(index, recycled, this);

        if (view != null) {   	
            // The cast relies on the view having been inflated with this layout as parent, which
            // gives it RelativeLayout params. applyLayoutParams then overwrites their margins and
            // size.
            LayoutParams params = (LayoutParams)view.getLayoutParams();
            applyLayoutParams(params, index);
            super.addView(view, params);
        }
        else if(recycled != null) {
        	// An empty cell yields no view, so the unused recycled view goes back on the stack.
        	recycledViews.push(recycled);
        }
    }
    
	public final Adapter getAdapter() {
		return adapter;
	}
	
    private static boolean rect_intersect(Rect r1, Rect r2) {
        boolean xaxis, yaxis;

        // Edges count on one side only: a child ending exactly at visible.left still intersects,
        // while one starting exactly at visible.right does not.
        xaxis = (r1.left <= r2.right) && (r2.left <  r1.right);
        yaxis = (r1.top <= r2.bottom) && (r2.top <  r1.bottom);

        return xaxis && yaxis;
    }
}
