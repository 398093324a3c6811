/*
 * Relays every click on the view it is set on to the calendar view's notifyListener, holding no
 * state of its own.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;

/**
 * Forwards clicks to its {@link CalendarView}.
 */
final class CalendarClickListener implements View.OnClickListener {

    private CalendarView calendarView;

    CalendarClickListener(CalendarView cal)
    {
        calendarView = cal;
    }

    @Override
    public void onClick(View view)
    {
        calendarView.notifyListener();
    }

}
