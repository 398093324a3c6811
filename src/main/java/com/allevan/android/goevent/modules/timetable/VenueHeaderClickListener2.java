/*
 * Handles a tap on a venue header by opening TimetableFragment2 for that venue, with no date. It
 * passes the venue's name and id, and copies the series, special and HEINEKEN flags from the grid
 * fragment's arguments.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class VenueHeaderClickListener2
        implements View.OnClickListener
{
    private TimetableGridFragment2 fragment;

    VenueHeaderClickListener2( TimetableGridFragment2 fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        Bundle args = new Bundle();
        // The header view's id is read as the venue's column index in the pruned store, and the
        // LabeledItem there supplies both the name and the id.
        LabeledItem column = (LabeledItem) fragment.getCalendarData().getColumn( v.getId() );
        args.putString( "com.allevan.android.goevent.VENUE_NAME", column.label );
        args.putInt( "com.allevan.android.goevent.VENUE_ID", column.id );
        args.putInt( "com.allevan.android.goevent.extra.SERIE_ID", fragment.getArguments().getInt( "com.allevan.android.goevent.extra.SERIE_ID" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.IS_SPECIAL" ) );
        args.putBoolean( "com.allevan.android.goevent.extra.HEINEKEN", fragment.getArguments().getBoolean( "com.allevan.android.goevent.extra.HEINEKEN" ) );
        fragment.openFragment( fragment, TimetableFragment2.class, args );
    }
}
