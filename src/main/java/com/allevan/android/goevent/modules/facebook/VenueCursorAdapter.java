package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class VenueCursorAdapter extends ColumnCursorAdapter {

    public VenueCursorAdapter(Context context, Cursor c, String linkColumn) {
        super(context, c, linkColumn);
    }

    /**
     * Returns the venue type (4), the thumbnail category of each row's image.
     */
    @Override
    protected final int getLinkColumn() {
        return 4;
    }

}
