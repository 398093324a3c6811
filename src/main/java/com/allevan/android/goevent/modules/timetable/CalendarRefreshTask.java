package com.allevan.android.goevent.modules.timetable;

/**
 * Calls {@link CalendarView#finishLayout()} on an associated {@link CalendarView} when run.
 */
final class CalendarRefreshTask implements Runnable
{

    private CalendarView calendarView;

    CalendarRefreshTask(CalendarView view)
    {
        calendarView = view;
    }

    @Override
    public void run()
    {
        // Runs once; unlike ContinuousCalendarRefreshTask it schedules no further run.
        calendarView.finishLayout();
    }
}
