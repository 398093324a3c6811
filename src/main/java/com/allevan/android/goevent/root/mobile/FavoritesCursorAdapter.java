package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

/**
 * Adapter of the favorite participants and events: title, subtitle and the default image of the
 * row's type.
 */
final class FavoritesCursorAdapter extends ColumnCursorAdapter
{
	public FavoritesCursorAdapter(Context context, Cursor cursor, String idColumn)
	{
		super(context, cursor, idColumn);
	}

	@Override
	protected final void bindRecordId(Context context, Cursor cursor, GOItemView itemView)
	{
		ImageManager.from(context).loadDefaultImage(itemView.getImageView(), android.support.v4.content.c.getInt(cursor, "FavType"), android.support.v4.content.c.getInt(cursor, "Id"));
	}
}
