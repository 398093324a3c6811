package com.allevan.android.goevent.modules.timetable;

/**
 * Represents the three calendar types supported by the calendar views.
 */
public enum CalendarMode
{
    /**
     * Both continuous modes use ContinuousCalendarView; DISCRETE uses DiscreteCalendarView.
     */
    DISCRETE,
    CONTINUOUS_Y,
    CONTINUOUS_X
}
