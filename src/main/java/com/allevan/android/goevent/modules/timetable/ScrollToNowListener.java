package com.allevan.android.goevent.modules.timetable;

import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;

import java.util.Date;

/**
 * Decorator that scrolls to the current time.
 */
final class ScrollToNowListener
    extends CalendarInitializer
{
    private TimetableFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment
     *     Fragment using the scrolling.
     */
    ScrollToNowListener(TimetableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void attach(CalendarView calendar)
    {
        ContinuousCalendarView continuousCalendar = (ContinuousCalendarView)calendar;
        TimeRangeAdapter adapter = (TimeRangeAdapter)continuousCalendar.getCalendarGrid().getGridContent().getAdapter();
        // Check if the current time is within the opening times.
        Date now = new Date();
        if(now.getTime() < adapter.getDayLength() || now.getTime() > adapter.getSlotLength())
        {
            return;
        }

        // Time of day now, moved to the next day when it lies before the day start
        long startTime = adapter.getDayStart().getTime();
        long nowTime = DateUtils.getTimeOfDay(now);
        // Grid times after midnight run past 24 hours, as shiftPastTimes places them. An
        // early-morning now is moved a day later to match. For example, with a grid starting at
        // 18:00, 01:00 becomes 25:00.
        if(nowTime < startTime)
        {
            nowTime += 86400000L;
        }

        // Scroll the view
        int nowX = continuousCalendar.timeToPixel(nowTime, startTime);
        // todayColumn is -1 when no loaded day is today.
        continuousCalendar.scrollTo(nowX, fragment.todayColumn);
    }
}
