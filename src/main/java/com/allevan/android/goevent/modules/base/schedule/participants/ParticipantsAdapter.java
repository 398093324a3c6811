/*
 * Shows participant rows from a cursor in a sectioned list, passing "Title" to the base adapter
 * and to the extra binder. Each row's image is loaded from its "Id" value with image type 2. No
 * custom primary view is supplied: creation returns null and binding does nothing.
 */
package com.allevan.android.goevent.modules.base.schedule.participants;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.binder.ColumnTextBinder;
import com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

final class ParticipantsAdapter extends SectionedCursorAdapter {

    /**************
     * CONSTRUCTOR *
     ***************/
    public ParticipantsAdapter(Context context, Cursor cursor, final String nameIdColumn) {
        // "Title" must match the column alias in the participants query. The caller picks which
        // column serves as the row id.
        super(context, cursor, nameIdColumn, "Title");
    }

    @Override
    public final CursorBinder<?> createExtraBinder(Cursor cursor) {
        return new ColumnTextBinder(cursor, "Title");
    }

	@Override
	protected final void bindRecordId(Context context, Cursor cursor, GOItemView itemView) {
		// getColumnIndex returns -1 when the cursor has no "Id" column. In that case no image load
		// is attempted for the row.
		int photoIdColumn = cursor.getColumnIndex("Id");
		
		if (photoIdColumn != -1)
			ImageManager.from(context).loadDefaultImage(itemView.getImageView(), 2,
					cursor.getInt(photoIdColumn));
	}

	@Override
	protected final View createPrimaryView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	protected final void bindPrimaryView(Cursor cursor, View view) {
		
	}
}
