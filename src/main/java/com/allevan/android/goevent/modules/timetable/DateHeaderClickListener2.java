/*
 * Handles a tap on a day header of the timetable grid by opening TimetableFragment2 for that day.
 * It passes the day's label and date, plus the series, special and HEINEKEN flags copied unchanged
 * from the grid fragment's own arguments.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class DateHeaderClickListener2
        implements View.OnClickListener
{
    private TimetableGridFragment2 fragment;

    DateHeaderClickListener2( TimetableGridFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        Bundle args = new Bundle();
        // The header view's id is read as the day's row index in the cached grid data, so it
        // resolves only while view ids equal row positions after empty days were pruned.
        DatedEntry entry = (DatedEntry) fragment.getCalendarData().getRow( v.getId() );
        // The day's formatted label travels under the VENUE_NAME key, the same key the venue
        // listeners fill with a venue title.
        args.putString( "com.allevan.android.goevent.VENUE_NAME", entry.label );
        args.putSerializable( "com.allevan.android.goevent.DATE", entry.date );
        args.putInt( "com.allevan.android.goevent.extra.SERIE_ID", fragment.getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.HEINEKEN", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.HEINEKEN" ) );
        fragment.openFragment( fragment, TimetableFragment2.class, args );
    }
}
