/*
 * Lays out a scrollable timetable from a column header strip, a side header strip, a dashed-line
 * content grid and a corner now label. setUp builds the column and row CellPositions, fills the
 * strips and the grid from the adapters, and then lets the subclass add the remaining children in
 * layoutChildren. While laidOut is false, each layout pass stretches the grids to fill the
 * measured space and posts layoutTask. laidOut becomes true only in finishLayout, which also
 * invalidates all three grids. Style attributes read in the constructor fix the size ranges and
 * colors used throughout.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.android.styleable.StyleableIds;
import com.allevan.android.goevent.gcframework.util.ViewCollector;
import com.allevan.android.goevent.gcframework.view.Flingable;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.primaverasound.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CalendarView extends RelativeLayout implements Flingable
{
	protected CalendarInitializer listener;
	protected CalendarMode scrollMode;

	protected CellPositions rowGrid;
	protected CellPositions columnGrid;

	private int gridColor;
	private int sideColor;
	private int headerColor;

	/**
	 * Posted from onLayout on each pass until laidOut turns true.
	 */
	private Thread layoutTask = new Thread(new CalendarRefreshTask(this));
	protected boolean laidOut = false;
	protected ViewCollector viewCollector = new ViewCollector();

	/**
	 * Minimum and maximum sizes come from the style. The minimums of the header and side ranges
	 * also serve as the margins that place the other children.
	 */
	private IntRange columnSizes = new IntRange();
	private IntRange rowSizes = new IntRange();
	private IntRange headerSizes = new IntRange();
	private IntRange sideSizes = new IntRange();

	private HorizontalCalendarScrollView headerView;
	private VerticalCalendarScrollView sideView;
	protected GridScrollView calendarGrid;
	private TextView nowView;

	public CalendarView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, R.attr.goeventCalendarViewDiscreteStyle);
	}

	public CalendarView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		// Must run before the views below are built, because their colors come from the style.
		readStyle(context, attrs, defStyle);

		final Paint dashPaint = new Paint();
		dashPaint.setColor(getResources().getColor(R.color.calendar_grid_line));
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cal_grid_size));
		// Grid cells use 5-pixel dashes with 5-pixel gaps, while the header strips get the solid
		// linePaint.
		dashPaint.setPathEffect(new DashPathEffect(new float[]
		{
				5,
				5
		}, 1));

		final Paint linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.calendar_grid_line));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cal_grid_size));

		headerView = new HorizontalCalendarScrollView(context, linePaint, headerColor);
		CalendarView.setOverscrollNever(headerView);

		sideView = new VerticalCalendarScrollView(context, linePaint, sideColor);
		CalendarView.setOverscrollNever(sideView);

		calendarGrid = new GridScrollView(context, dashPaint);
		calendarGrid.setGridBackground(gridColor);
		calendarGrid.setOwner(this);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		nowView = (TextView) inflater.inflate(R.layout.calendar_now, this, false);
		nowView.setText(StringResources.getInstance(context).getString(119));
		nowView.setOnClickListener(new CalendarClickListener(this));

		viewCollector.add(headerView);
		viewCollector.add(sideView);
		viewCollector.add(calendarGrid);
	}

	private void readStyle(final Context context, final AttributeSet attrs, final int defStyle)
	{
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.textAttrs, defStyle, 0);

		// Only attributes present in the style are visited, so any size it does not set keeps the
		// IntRange's own default.
		for (int i = 0, c = a.getIndexCount(); i < c; i++)
		{
			int index = a.getIndex(i);

			// Indices into StyleableIds.textAttrs
			switch (index)
			{
			case 0:
				columnSizes.setMax(a.getDimensionPixelSize(index, 0));
				break;
			case 1:
				columnSizes.setMin(a.getDimensionPixelSize(index, 0));
				break;
			case 2:
				rowSizes.setMax(a.getDimensionPixelSize(index, 0));
				break;
			case 3:
				rowSizes.setMin(a.getDimensionPixelSize(index, 0));
				break;
			case 4:
				headerSizes.setMin(a.getDimensionPixelSize(index, 0));
				break;
			case 5:
				headerSizes.setMax(a.getDimensionPixelSize(index, 0));
				break;
			case 6:
				sideSizes.setMin(a.getDimensionPixelSize(index, 0));
				break;
			case 7:
				sideSizes.setMax(a.getDimensionPixelSize(index, 0));
				break;
			case 8:
				// Writes the static image size shared by every ContinuousContentCell, so the
				// calendar styled last sets it for all of them.
				ContinuousContentCell.cellSize.x = a.getDimensionPixelSize(index, 0);
				break;
			case 9:
				ContinuousContentCell.cellSize.y = a.getDimensionPixelSize(index, 0);
				break;
			case 10:
				sideColor = a.getColor(index, 0);
				break;
			case 11:
				headerColor = a.getColor(index, 0);
				break;
			case 12:
				gridColor = a.getColor(index, 0);
				break;
			}
		}

		a.recycle();
	}

	public void setUp(final CalendarMode mode, final ColumnAdapter columns, final ColumnAdapter rows,
			final GridCellAdapter contents, final CalendarInitializer initializer)
	{
		scrollMode = mode;

		columnGrid = new CellPositions(columns.getCount(), getResources().getDimensionPixelSize(R.dimen.cal_grid_size));
		headerView.populate(columns, columnGrid, columnSizes, headerSizes);
		rowGrid = new CellPositions(rows.getCount(), getResources().getDimensionPixelSize(R.dimen.cal_grid_size));
		sideView.populate(rows, sideSizes, rowGrid);

		calendarGrid.setup(contents, columnGrid, rowGrid, scrollMode, rowSizes, columnSizes);
		listener = initializer;

		// -1 is MATCH_PARENT. The margins push the grid right of the side strip and below the
		// header, at their minimum sizes.
		addView(calendarGrid, layoutParams(-1, -1, sideSizes.getMin(), headerSizes.getMin()));

		// Runs last because subclasses add the already populated header and side strips here.
		layoutChildren();
	}

	protected final void addHeader()
	{
		addView(headerView, layoutParams(-1, headerSizes.getMin(), sideSizes.getMin(), 0));
	}

	protected final void addSideHeader()
	{
		addView(sideView, layoutParams(sideSizes.getMin(), -1, 0, headerSizes.getMin()));
	}

	protected final void addNowView()
	{
		// Fills the top-left corner that the header's left margin and the side strip's top margin
		// leave free.
		addView(nowView, layoutParams(sideSizes.getMin(), headerSizes.getMin(), 0, 0));
	}

	private static RelativeLayout.LayoutParams layoutParams(final int width, final int height, final int left,
			final int top)
	{
		final RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(width, height);
		result.setMargins(left, top, 0, 0);
		return result;
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Stretching happens only until laidOut is set, so later passes keep the widened cells.
		if (!laidOut)
		{
			stretchGrids(getMeasuredWidth() - sideView.getWidth(), getMeasuredHeight() - headerView.getHeight());
			this.post(layoutTask);
		}
	}

	protected void finishLayout()
	{
		headerView.invalidateGrid();
		sideView.invalidateGrid();
		calendarGrid.invalidateGrid();
		laidOut = true;
	}

	protected abstract void layoutChildren();

	protected void stretchGrids(final int width, final int height)
	{
		// Grids only grow; a grid already longer than the space scrolls instead.
		if (columnGrid.getTotalLength() < width)
			CalendarView.stretchFully(width, columnGrid);
		if (rowGrid.getTotalLength() < height)
			CalendarView.stretchFully(height, rowGrid);
	}

	/**
	 * Widens every cell by the same whole amount and drops the remainder: width 1003, total 900
	 * and 5 cells give 20 each and end at 1000. If the deficit is smaller than the cell count,
	 * change is 0 and nothing moves. Zero cells throw ArithmeticException.
	 */
	protected static void stretchEqually(final int width, final CellPositions columns)
	{
		final int change = (width - columns.getTotalLength()) / columns.count;
		int shift = 0;
		for (int i = 0; i < columns.count && change > 0; i++)
		{
			// shift is the total growth of the cells before i, passed along with this cell's own
			// growth.
			columns.shift(i, change, shift);
			shift += change;
		}
	}

	/**
	 * Fills the space exactly by giving the first remainder cells one extra pixel: 103 missing
	 * over 5 cells is 20 with remainder 3, so the cells grow by 21, 21, 21, 20 and 20.
	 */
	protected static void stretchFully(final int width, final CellPositions columns)
	{
		final int missingWidth = width - columns.getTotalLength();
		final int change = missingWidth / columns.count;
		int shift = 0;
		int stretchWidth = missingWidth % columns.count;
		for (int i = 0; i < columns.count; i++)
		{
			final int myChange = stretchWidth-- > 0 ? change + 1 : change;
			columns.shift(i, myChange, shift);
			shift += myChange;
		}
	}

	public abstract void scrollToPosition(int position);

	protected final void notifyListener()
	{
		if (listener != null)
			listener.attach(this);
	}

	@Override
	public final void flingViews()
	{
		sideView.fling(0);
		headerView.fling(0);
	}

	public void refreshIfReady(){}

	public void stopTimer(){}

	/**
	 * Calls setOverScrollMode by reflection, and 2 is View.OVER_SCROLL_NEVER. A failure is only
	 * logged at debug level, and the view keeps its default mode.
	 */
	private static void setOverscrollNever(final Object v)
	{
		final Class<?> webKitClass = v.getClass();
		try
		{
			final Method m = webKitClass.getMethod("setOverScrollMode", int.class);
			m.invoke(v, 2);
		}
		catch (final SecurityException e)
		{
			Log.d("SecurityException", "setOverscrollModeByReflection", e);
		}
		catch (final NoSuchMethodException e)
		{
			Log.d("NoSuchMethodException", "setOverscrollModeByReflection", e);
		}
		catch (final IllegalArgumentException e)
		{
			Log.d("IllegalArgumentException", "setOverscrollModeByReflection", e);
		}
		catch (final IllegalAccessException e)
		{
			Log.d("IllegalAccessException", "setOverscrollModeByReflection", e);
		}
		catch (final InvocationTargetException e)
		{
			Log.d("InvocationTargetException", "setOverscrollModeByReflection", e);
		}
	}

	public final GridScrollView getCalendarGrid()
	{
		return calendarGrid;
	}

	public final IntRange getColumnSizes()
	{
		// Returns the field itself, so callers see and can change the styled values.
		return columnSizes;
	}
}
