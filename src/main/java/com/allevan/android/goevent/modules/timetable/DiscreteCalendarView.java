/*
 * A calendar with no time line. Children go in side strip, header, corner order, and the listener
 * is attached when layout finishes, and on refreshIfReady or reattachment once laid out.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.util.AttributeSet;

public class DiscreteCalendarView extends CalendarView
{
	public DiscreteCalendarView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DiscreteCalendarView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected final void finishLayout()
	{
		super.finishLayout();
		notifyListener();
	}

	@Override
	public final void scrollToPosition(final int position)
	{
		// A position of 0 or less leaves the grid where it is. Other positions are centered
		// horizontally and keep the vertical scroll.
		if (position > 0)
			calendarGrid.scrollGridTo(position - (calendarGrid.getMeasuredWidth() / 2), calendarGrid.getScrollY());
	}

	@Override
	protected final void layoutChildren()
	{
		addSideHeader();
		addHeader();
		addNowView();
	}

	@Override
	public final void refreshIfReady()
	{
		if (laidOut)
			notifyListener();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (laidOut)
			notifyListener();
	}
}
