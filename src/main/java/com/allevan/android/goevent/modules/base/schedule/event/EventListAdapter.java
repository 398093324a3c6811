/*
 * Binds the event-list cursor to sectioned list rows. The base adapter receives the caller's id
 * column and the Title column. The extra binder shows each row's Title text. Each row's image is
 * requested from ImageManager using the row's Id value.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.binder.ColumnTextBinder;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

final class EventListAdapter extends SectionedCursorAdapter
{
	public EventListAdapter(final Context context, final Cursor c, final String idColumn)
	{
		// Title is both the column handed to the base class and the text column used by
		// createExtraBinder.
		super(context, c, idColumn, "Title");
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter#createExtraBinder(android.database.Cursor)
	 */
	@Override
	public final CursorBinder<?> createExtraBinder(final Cursor cursor)
	{
		return new ColumnTextBinder(cursor, "Title");
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.widget.adapter.SectionedCursorAdapter#bindRecordId(android.content.Context,
	 * android.database.Cursor, com.allevan.android.goevent.goframework.widget.itemview.GOItemView)
	 */
	@Override
	protected final void bindRecordId(	final Context context, final Cursor cursor,
			final GOItemView itemView)
	{
		// getColumnIndex returns -1 when the cursor has no Id column, so the check skips the image
		// load rather than calling getInt with a bad index.
		final int recIdx = cursor.getColumnIndex("Id");
		if(recIdx != -1)
		{
			ImageManager.from(context).loadDefaultImage(itemView.getImageView(),
					0, cursor.getInt(recIdx));
		}
	}

	@Override
	protected final View createPrimaryView(final Context context, final ViewGroup parent)
	{
		return null;
	}

	@Override
	protected final void bindPrimaryView(final Cursor cursor, final View view)
	{
	}
}
