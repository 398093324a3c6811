package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.allevan.android.goevent.gcframework.util.ScrollSource;
import com.allevan.android.goevent.gcframework.util.ViewCollector;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.layout.TimetableItemLayout;

/**
 * Dedicated scroll view for vertical scrolling through a series of rows.
 * Derives from {@link ScrollView}
 * <p/>
 * To instantiate and use it from a calendar, call {@link #populate(ColumnAdapter, IntRange, CellPositions)} once it is ready
 * for setup.
 */
public final class VerticalCalendarScrollView extends ScrollView implements ScrollSource {

    /**
     * Underlying content view.
     */
    private TimetableItemLayout contentView;

    /**
     * Passed in scroll listener (if any).
     */
    private ViewCollector scrollListener;

    /**
     * Paint used to draw grid lines.
     */
    private Paint gridPaint;

    /**
     * Fixed background for this view.
     */
    private int solidColor;

    /**
     * Reference to the cell sizes.
     */
    private CellPositions cellSizes;

    /**
     * Default constructor.
     *
     * @param ctx Reference to the context.
     * @param grid Paint used to draw the grid lines, or {@code null} for none.
     * @param fixedColor Color returned by {@link #getSolidColor()}.
     */
    public VerticalCalendarScrollView(Context ctx, Paint grid, int fixedColor) {
        super(ctx);
        gridPaint = grid;
        solidColor = fixedColor;
        // Only the scroll bar is hidden; fading edges stay, with the system length.
        setVerticalScrollBarEnabled(false);
        setFadingEdgeLength(ViewConfiguration.get(ctx).getScaledFadingEdgeLength());
    }

    /**
     * Sets up the content of this view when ready.
     * @param adapter A {@link ColumnAdapter} instance used by the {@link TimetableItemLayout} displaying the contents of this view.
     * @param gridMetrics The range passed to the content layout.
     * @param numCols The {@link CellPositions} describing the rows.
     */
    public void populate(ColumnAdapter adapter, IntRange gridMetrics, CellPositions numCols)
    {
        // populate must run before any scroll, draw or invalidateGrid, since those use cellSizes
        // and contentView.
        cellSizes = numCols;
        contentView = new TimetableItemLayout(getContext(), adapter, gridMetrics, numCols);
        addView(contentView);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null)
            scrollListener.onScroll(this, View.NO_ID, t, View.NO_ID, oldt);

        contentView.layoutChild(this, l, t, oldl, oldt);
    }

    @Override
    public void scrollToPosition(int x, int y) {
        // NO_ID leaves the position unchanged, so -1 cannot be requested; x is ignored because
        // this view only scrolls vertically.
        if (y != View.NO_ID)
            scrollTo(0, y);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Lines go down before super.onDraw, so content paints over them; zero spacing draws none.
        if (gridPaint != null && cellSizes.spacing > 0)
            android.support.v4.content.c.drawHorizontalGridLines(canvas, cellSizes, this, gridPaint);

        super.onDraw(canvas);
    }

    public void invalidateGrid() {
        // Lays out from the origin, giving a previous position one full view size away.
        contentView.layoutChild(this, 0, 0, -getWidth(), -getHeight());
    }

    @Override
    public void setScrollListener(ViewCollector avCollector)
    {
        scrollListener = avCollector;
    }

    @Override
    public int getSolidColor()
    {
        // A fixed solid color lets the framework fade edges into that color.
        return solidColor;
    }
}
