/*
 * Cursor adapter for search results whose link column follows the owning SearchActivity's search
 * type.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;

final class SearchCursorAdapter extends ColumnCursorAdapter {
    private SearchActivity activity;

    public SearchCursorAdapter(SearchActivity activity, Context context, Cursor c, String idType) {
        super(context, c, idType);
        this.activity = activity;
    }

    @Override
    protected final int getLinkColumn() {
        switch (activity.searchType) {
            case 1281:
                return 0;
            case 1283:
                return 2;
            default:
                return -1;
        }
    }
}
