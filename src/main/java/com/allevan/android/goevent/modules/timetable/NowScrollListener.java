/*
 * Scrolls a continuous calendar to the current time once it is attached, using the row index the
 * fragment stored in todayIndex.
 */
package com.allevan.android.goevent.modules.timetable;

import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;

import java.util.Date;

final class NowScrollListener extends CalendarInitializer {
    private TimetableFragment2 fragment;

    NowScrollListener(TimetableFragment2 fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void attach(CalendarView view) {
        ContinuousCalendarView v = ((ContinuousCalendarView)view);
        TimeRangeAdapter adapter = (TimeRangeAdapter)v.getCalendarGrid().getGridContent().getAdapter();
        Date date = new Date();
        // It only acts when the current time lies between the adapter's two bounds.
        if (date.getTime() >= adapter.getDayLength() && date.getTime() <= adapter.getSlotLength()) {
            long start = adapter.getDayStart().getTime();
            
            long x = DateUtils.getTimeOfDay(date);
            // A time of day earlier than the day start is treated as after midnight and moved one
            // day on. For example, 02:00 with an 18:00 start lands after the evening columns.
            if (x < start) {
                x += 86400000L;
            }
            int hPos = v.timeToPixel(x, start);
            // todayIndex is set only by the per-date loader, so it stays -1 in the per-venue
            // layout.
            v.scrollTo(hPos, fragment.todayIndex);
        }
    }
}
