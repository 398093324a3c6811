package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

/**
 * Opens granular continuous calendar view for a particular venue.
 */
final class VenueClickListener
    implements View.OnClickListener
{
    private TimetableFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment
     *     Fragment using the listener.
     */
    VenueClickListener(TimetableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Venue click on continuous-X
        Bundle args = new Bundle();
        // The clicked view id is the index into the venue columns. The current date is passed on
        // so the venue timeline shows the same day. A null date leaves it unfiltered.
        LabeledItem venue = (LabeledItem)fragment.getCalendarData().getColumn(v.getId());
        args.putString("com.allevan.android.goevent.VENUE_NAME", venue.label);
        args.putInt("com.allevan.android.goevent.VENUE_ID", venue.id);
        args.putSerializable("com.allevan.android.goevent.DATE", fragment.date);
        fragment.openFragment(fragment, TimetableFragment.class, args);
    }
}
