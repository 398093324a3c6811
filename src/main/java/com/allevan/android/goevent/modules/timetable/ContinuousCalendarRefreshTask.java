package com.allevan.android.goevent.modules.timetable;

/**
 * Refreshes an associated {@link ContinuousCalendarView} and schedules its next refresh when run.
 */
 final class ContinuousCalendarRefreshTask implements Runnable {

    /** The mother {@link ContinuousCalendarView} */
    private ContinuousCalendarView calendarView;

    ContinuousCalendarRefreshTask(ContinuousCalendarView c)
    {
        calendarView = c;
    }

    @Override
    public void run()
    {
        // Refreshes first, then queues the next run, so each run re-arms the task.
        calendarView.refreshNow();
        calendarView.scheduleRefresh();
    }

}
