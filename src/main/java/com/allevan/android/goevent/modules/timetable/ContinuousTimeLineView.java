/*
 * Draws a time marker over the calendar grid without adding it as a child. The marker view is
 * inflated in setup, measured and laid out here, and drawn in onDraw at the stored offset minus
 * the grid's scroll. setTime sets the offset and label, and invalidateOnChange redraws on each
 * change notification, so the marker follows scrolling.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.util.ChangeListener;
import com.allevan.android.goevent.gcframework.util.ViewCollector;
import com.allevan.android.primaverasound.R;

public class ContinuousTimeLineView extends FrameLayout implements ChangeListener
{
	private GridScrollView grid;
	private int timeSize;
	private View timeView;
	private TextView timeText;
	private int offset;
	private CalendarMode scrollMode;

	public ContinuousTimeLineView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// FrameLayout skips onDraw by default, and the marker is painted only there.
		setWillNotDraw(false);
	}

	public final void setup(final CalendarMode calendarMode, final GridScrollView content)
	{
		grid = content;
		scrollMode = calendarMode;
		switch (scrollMode)
		{
		case CONTINUOUS_X:
			timeView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_continuous_x_time_line, this, false);
			timeSize = getContext().getResources().getDimensionPixelSize(R.dimen.cal_row_width);
			break;
		case CONTINUOUS_Y:
			timeView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_continuous_y_time_line, this, false);
			timeSize = getContext().getResources().getDimensionPixelSize(R.dimen.cal_column_height);
			break;
		}
		// Until setup runs, timeView is null and measure, layout and draw all skip the marker.
		timeText = (TextView) timeView.findViewById(R.id.time);
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);

		if (timeView != null)
			switch (scrollMode)
			{
			case CONTINUOUS_X:
			{
				// Centers the marker on the offset and follows the grid: offset 450, grid left 80,
				// timeSize 40 and scrollX 300 give 450 + 80 - 20 - 300 = 210.
				final int left = offset + grid.getLeft() - (timeSize / 2) - grid.getScrollX();
				canvas.save();
				canvas.translate(left, 0);
				timeView.draw(canvas);
				canvas.restore();
				break;
			}
			case CONTINUOUS_Y:
			{
				final int top = offset + grid.getTop() - (timeSize / 2) - grid.getScrollY();
				canvas.save();
				canvas.translate(0, top);
				timeView.draw(canvas);
				canvas.restore();
				break;
			}
			}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (timeView != null)
			switch (scrollMode)
			{
			case CONTINUOUS_X:
				timeView.measure(timeSize, heightMeasureSpec);
				break;
			case CONTINUOUS_Y:
				timeView.measure(widthMeasureSpec, timeSize);
				break;
			}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
	{
		super.onLayout(changed, l, t, r, b);

		if (timeView != null)
			switch (scrollMode)
			{
			case CONTINUOUS_X:
				// Places the marker at the origin; its visible position comes from the canvas
				// translation in onDraw.
				timeView.layout(0, t, timeSize, b);
				break;
			case CONTINUOUS_Y:
				timeView.layout(l, 0, r, timeSize);
				break;
			}
	}

	public final void setTime(final int left, final String time)
	{
		offset = left;
		timeText.setText(time);
		invalidate();
	}

	@Override
	public final void setDisplayOwner(final ViewCollector owner)
	{}

	@Override
	public final void invalidateOnChange(final int x, final int y)
	{
		invalidate();
	}
}
