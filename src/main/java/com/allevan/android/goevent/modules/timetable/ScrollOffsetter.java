/*
 * Scrolls an attached calendar to the middle of the column at the stored offset.
 */
package com.allevan.android.goevent.modules.timetable;

public final class ScrollOffsetter extends CalendarInitializer
{

	private int offset;

	public ScrollOffsetter(final int midnightOffset)
	{
		offset = midnightOffset;
	}

	@Override
	public final void attach(final CalendarView calendar)
	{
		// Offset 3 with a minimum column size of 100 gives 350, and offset 0 gives 0.
		final int position = offset == 0 ? 0 : (int) ((offset + 0.5f) * calendar.getColumnSizes().getMin());
		calendar.scrollToPosition(position);
	}
}
