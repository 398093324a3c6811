package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class VenueCursorAdapter extends ColumnCursorAdapter {

    public VenueCursorAdapter(Context context, Cursor c, String linkColumn) {
        super(context, c, linkColumn);
    }

    /**
     * Returns a fixed index. In the venue query's column order (Id, Title, Subtitle, Latitude,
     * Longitude, NbObjects), index 4 is Longitude.
     */
    @Override
    protected final int getLinkColumn() {
        return 4;
    }

}
