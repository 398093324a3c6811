package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewConfiguration;

import com.allevan.android.goevent.gcframework.util.ScrollSource;
import com.allevan.android.goevent.gcframework.util.ViewCollector;
import com.allevan.android.goevent.gcframework.view.TwoDScrollView;
import com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;
import com.allevan.android.goevent.modules.timetable.layout.DiscreteGridLayout;
import com.allevan.android.goevent.modules.timetable.layout.HorizontalContinuousLayout;
import com.allevan.android.goevent.modules.timetable.layout.TimetableLayout;
import com.allevan.android.goevent.modules.timetable.layout.VerticalContinuousLayout;

/**
 * Dedicated scroll view for the three type of grids supported by the calendar.
 * Derives from {@link TwoDScrollView}
 * <p/>
 * To instantiate and use it from a calendar, call {@link #setup(GridCellAdapter, CellPositions, CellPositions, CalendarMode, IntRange, IntRange)} once it is ready
 * for setup.
 * To retrieve its underlying {@link TimetableLayout}, call {@link #getGridContent()}.
 */
public final class GridScrollView extends TwoDScrollView implements ScrollSource {

    /**
     * Reference to the underlying calendar mode.
     */
    private CalendarMode mode;

    /**
     * Passed in scroll listener (if any).
     */
    private ViewCollector scrollListener;

    /**
     * Paint used to draw grid lines.
     */
    private Paint gridPaint;

    /**
     * Reference to the row cell sizes.
     */
    private CellPositions rowSizes;

    /**
     * Reference to the column cell sizes.
     */
    private CellPositions columnSizes;

    /**
     * Reference to the underlying content view.
     */
    private TimetableLayout<?> gridContent;

    /**
     * Default constructor.
     *
     * @param ctx Reference to the context.
     * @param grid Paint used to draw the grid lines, or {@code null} for none.
     */
    public GridScrollView(Context ctx, Paint grid) {
        super(ctx);
        gridPaint = grid;
        // Fading edges are turned on for both axes, since this view scrolls both ways.
        setFadingEdgeLength(ViewConfiguration.get(ctx).getScaledFadingEdgeLength());
        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(true);
    }

    /**
     * When ready, set up the content of this view to display the contents of the grid cells for a given {@link CalendarMode}.
     *
     * @param adapter The adapter for the layout chosen for the given calendar mode.
     * @param numCols The {@link CellPositions} describing the columns.
     * @param numRows The {@link CellPositions} describing the rows.
     * @param mode The calendar mode to set up the layout for.
     * @param rowRange The row sizes, the first range passed to the content layout.
     * @param columnRange The column sizes, the second range passed to the content layout.
     */
    public void setup(GridCellAdapter adapter, CellPositions numCols, CellPositions numRows, CalendarMode mode, IntRange rowRange, IntRange columnRange)
    {
        columnSizes = numCols;
        rowSizes = numRows;
        this.mode = mode;

        switch (mode) {
            case DISCRETE:
                // The adapter must be a DiscreteCellAdapter for DISCRETE and a TimeRangeAdapter
                // for the continuous modes, or the cast throws.
                gridContent = new DiscreteGridLayout(getContext(), (DiscreteCellAdapter)adapter, numCols, numRows);
                break;
            case CONTINUOUS_Y:
                gridContent = new VerticalContinuousLayout(getContext(), (TimeRangeAdapter)adapter, numCols, numRows);
                break;
            case CONTINUOUS_X:
                gridContent = new HorizontalContinuousLayout(getContext(), (TimeRangeAdapter)adapter, numCols, numRows);
                break;
            default: throw new IllegalArgumentException("unkown calendar mode");
        }

        // Ranges are set before the layout is attached.
        gridContent.measure(rowRange, columnRange);
        addView(gridContent);
    }

    /**
     * Returns the underlying content view for this object.
     *
     * @return The content view for this object
     */
    public TimetableLayout<?> getGridContent()
    {
        // Null until setup has run.
        return gridContent;
    }

    /**
     * Lays out this grid's content again from the origin.
     */
    public void invalidateGrid()
    {
        // Lays out from the origin, giving a previous position one full view size away; requires
        // setup first.
        gridContent.layoutChild(this, 0, 0 , -getWidth(), -getHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Both offsets are reported, unlike the single-axis scroll views, which pass NO_ID for the
        // other axis.
        if (scrollListener != null)
            scrollListener.onScroll(this, l, t, oldl, oldt);

        gridContent.layoutChild(this, l, t, oldl, oldt);
    }

    @Override
    public void scrollToPosition(int x, int y)
    {
        // NO_ID keeps the current offset on that axis, so a caller can move one axis only.
        super.scrollTo(x == View.NO_ID ? getScrollX() : x, y == View.NO_ID ? getScrollY() : y);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With a grid paint, setup must run before drawing, because the switch needs mode.
        if (gridPaint != null)

            switch (mode) {
                // DISCRETE and CONTINUOUS_Y draw row lines; CONTINUOUS_X draws column lines; zero
                // spacing draws none.
                case DISCRETE:
                    if (rowSizes.spacing > 0)
                        android.support.v4.content.c.drawHorizontalGridLines(canvas, rowSizes, this, gridPaint);
                    break;
                case CONTINUOUS_X:
                    if (columnSizes.spacing > 0)
                        android.support.v4.content.c.drawVerticalGridLines(canvas, columnSizes, this, gridPaint);
                    break;
                case CONTINUOUS_Y:
                    if (rowSizes.spacing > 0)
                        android.support.v4.content.c.drawHorizontalGridLines(canvas, rowSizes, this, gridPaint);
                    break;
                default: throw new IllegalArgumentException("unkown calendar mode");
            }

        // Drawn after the lines, so content covers them.
        super.onDraw(canvas);
    }

    @Override
    public void setScrollListener(ViewCollector avCollector)
    {
        scrollListener = avCollector;
    }
}
