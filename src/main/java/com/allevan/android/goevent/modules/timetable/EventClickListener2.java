/*
 * Opens the event details screen for a tapped grid cell. The view id packs the cell's position,
 * which picks the TimetableEntry from the fragment's cached data. The serie, special and generic1
 * flags are copied from the fragment's arguments, so the details screen keeps the same filters.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;

final class EventClickListener2 implements View.OnClickListener {
    private TimetableFragment2 fragment;

    EventClickListener2(TimetableFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PackedCoordinate coord = new PackedCoordinate();
        // After unpacking, x indexes the grid row and y the entry within that row.
        coord.unpack(view.getId());
        TimetableEntry event = (TimetableEntry)fragment.getCalendarData().getGridRow(coord.x).get(coord.y);
        // The entry's priority value is what is sent as the event id.
        int id = event.priority;

        Bundle bundle = new Bundle();
        bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", id);
        bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);
    	bundle.putInt("com.allevan.android.goevent.extra.SERIE_ID",fragment.getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
        bundle.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL",fragment.getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL"));
        bundle.putBoolean("com.allevan.android.goevent.extra.HEINEKEN",fragment.getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN"));
    		
        fragment.openFragment(fragment, EventDetailsFragment.class, bundle);
    }
}
