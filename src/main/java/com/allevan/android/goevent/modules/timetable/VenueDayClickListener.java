/*
 * Handles a tap on a grid cell by opening TimetableFragment2 for that venue and day. It passes the
 * cell's venue title, date and venue id, and copies the series, special and HEINEKEN flags from
 * the grid fragment's arguments.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class VenueDayClickListener implements View.OnClickListener
{
    private TimetableGridFragment2 fragment;

    VenueDayClickListener( TimetableGridFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        PackedCoordinate coordinate = new PackedCoordinate();
        // The cell view's id packs both grid indices; unpacking gives x as the day row and y as
        // the venue column, the order getCell takes.
        coordinate.unpack( v.getId() );

        Bundle args = new Bundle();
        // The lookup goes to the cached store, so the packed indices refer to positions after
        // empty days and venues were removed.
        TimetableCell cell = (TimetableCell) fragment.getCalendarData().getCell( coordinate.x, coordinate.y );
        args.putString( "com.allevan.android.goevent.VENUE_NAME", cell.venueTitle );
        args.putSerializable( "com.allevan.android.goevent.DATE", cell.date );
        args.putInt( "com.allevan.android.goevent.VENUE_ID", cell.venueId );
        args.putInt( "com.allevan.android.goevent.extra.SERIE_ID", fragment.getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.HEINEKEN", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.HEINEKEN" ) );
        fragment.openFragment( fragment, TimetableFragment2.class, args );
    }
}
