package com.allevan.android.goevent.modules.timetable;

/**
 * Callback passed to a {@link CalendarView} when it is set up.
 */
public abstract class CalendarInitializer
{
    /**
     * Called with the calendar view this callback was passed to.
     * 
     * @param calendarView The calendar view currently operating.
     */
    public abstract void attach(CalendarView calendarView);
}
