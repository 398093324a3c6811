/*
 * Handles a tap on a timetable cell. The view id is unpacked into grid coordinates, the matching
 * TimetableEntry is fetched from the fragment's data, and a ParticipantFragment is opened with
 * that entry's priority as the id and a fixed type of 2.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantFragment;

/**
 * Opens event detail view.
 */
final class EventClickListener
    implements View.OnClickListener
{
    private TimetableFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment
     *     Fragment using the listener.
     */
    EventClickListener(TimetableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        PackedCoordinate view = new PackedCoordinate();
        // x selects the grid row and y the entry within it, so cell ids must have been packed from
        // those two indexes.
        view.unpack(v.getId());
        // The event clicked
        TimetableEntry event = (TimetableEntry)fragment.getCalendarData().getGridRow(view.x)
            .get(view.y);

        // Launch event detail view
        Bundle args = new Bundle();
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", event.priority);
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);
        fragment.openFragment(fragment, ParticipantFragment.class, args);
    }
}
