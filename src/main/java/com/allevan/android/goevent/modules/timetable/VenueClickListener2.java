/*
 * Opens a new timetable for the tapped venue header. The venue is looked up by the view id among
 * the fragment's venue columns, and the new timetable gets the venue's id and name, the fragment's
 * current date, and the serie, special and generic1 flags from its arguments.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class VenueClickListener2 implements View.OnClickListener {
    private TimetableFragment2 fragment;

    VenueClickListener2(TimetableFragment2 fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        LabeledItem item = (LabeledItem)fragment.getCalendarData().getColumn(view.getId());
        bundle.putString("com.allevan.android.goevent.VENUE_NAME", item.label);
        bundle.putInt("com.allevan.android.goevent.VENUE_ID", item.id);
        bundle.putSerializable("com.allevan.android.goevent.DATE", fragment.date);
        bundle.putInt("com.allevan.android.goevent.extra.SERIE_ID",fragment.getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID"));
        bundle.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL",fragment.getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL"));
        bundle.putBoolean("com.allevan.android.goevent.extra.HEINEKEN",fragment.getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN"));
        		
        // No MODE is passed, so when the venue id is not -1 the new fragment's getMode picks
        // CONTINUOUS_Y, with one row per date.
        fragment.openFragment(fragment, TimetableFragment2.class, bundle);
    }
}
