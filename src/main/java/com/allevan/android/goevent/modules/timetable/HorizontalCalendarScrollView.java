package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.allevan.android.goevent.gcframework.util.ScrollSource;
import com.allevan.android.goevent.gcframework.util.ViewCollector;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.layout.HorizontalColumnLayout;

/**
 * Dedicated scroll view for horizontal scrolling through a series of columns.
 * Derives from {@link HorizontalScrollView}
 * <p/>
 * To instantiate and use it from a calendar, call {@link #populate(ColumnAdapter, CellPositions, IntRange, IntRange)} once it is ready
 * for setup.
 */
public final class HorizontalCalendarScrollView extends HorizontalScrollView implements ScrollSource {

    /**
     * Underlying content view.
     */
    private HorizontalColumnLayout contentView;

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
    public HorizontalCalendarScrollView(Context ctx, Paint grid, int fixedColor) {
        super(ctx);
        gridPaint = grid;
        solidColor = fixedColor;
        // Only the scroll bar is hidden; fading edges stay, with the system length.
        setHorizontalScrollBarEnabled(false);
        setFadingEdgeLength(ViewConfiguration.get(ctx).getScaledFadingEdgeLength());
    }

    /**
     * Sets up the content of this view when ready.
     * @param adapter A {@link ColumnAdapter} instance used by the {@link HorizontalColumnLayout} displaying the contents of this view.
     * @param numCols The {@link CellPositions} describing the columns.
     * @param gridMetrics The first range passed to the content layout.
     * @param scrollRange The second range passed to the content layout.
     */
    public void populate(ColumnAdapter adapter, CellPositions numCols, IntRange gridMetrics, IntRange scrollRange)
    {
        // populate must run before any scroll, draw or invalidateGrid, since those use cellSizes
        // and contentView.
        cellSizes = numCols;
        contentView = new HorizontalColumnLayout(getContext(), adapter, scrollRange, numCols);
        // scrollRange reaches the layout twice: in the constructor and as the second range here.
        contentView.measure(gridMetrics, scrollRange);
        addView(contentView);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null)
            scrollListener.onScroll(this, l, View.NO_ID, oldl, View.NO_ID);

        contentView.layoutChild(this, l, t, oldl, oldt);
    }

    @Override
    public void scrollToPosition(int x, int y) {
        // NO_ID leaves the position unchanged, so -1 cannot be requested; y is ignored because
        // this view only scrolls horizontally.
        if (x != View.NO_ID)
            super.scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Lines go down before super.onDraw, so content paints over them; zero spacing draws none.
        if (gridPaint != null && cellSizes.spacing > 0)
            android.support.v4.content.c.drawVerticalGridLines(canvas, cellSizes, this, gridPaint);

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
