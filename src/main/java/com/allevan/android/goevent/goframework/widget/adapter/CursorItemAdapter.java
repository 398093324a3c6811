package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter exposing the rows of a {@link Cursor}. The cursor is requeried automatically when its content changes.
 */
public abstract class CursorItemAdapter extends BaseAdapter {

	/**
	 * Only requeryCursor reads this flag; requery is skipped while it is false.
	 */
	private boolean autoRequery;
	private Cursor cursor;
	private Context context;

	private int idColumn;
	private int requestedIdColumn;
	/**
	 * Package-private so CursorDataSetObserver can set it. Every accessor checks it before
	 * touching the cursor, so a requery that fails makes the adapter report 0 items.
	 */
	boolean cursorValid;

	private CursorChangeObserver contentObserver;
	/**
	 * One instance is kept for all cursors, so changeCursor unregisters the same object it
	 * registered.
	 */
	private DataSetObserver dataSetObserver = new CursorDataSetObserver(this);

	/**
	 * Constructor using the automatic requery behavior
	 * and an <code>"_id"</code> identifier column.
	 *
	 * @param context The context where all the {@link View}s should be created
	 * @param cursor The cursor from which to get the data
	 */
	public CursorItemAdapter(Context context, Cursor cursor) {
		// -2 looks up "_id"; getColumnIndexOrThrow throws when the cursor has no such column.
		initialize(context, cursor, -2);
	}

	/**
	 * Constructor using the automatic requery behavior.
	 *
	 * @param context The context where all the {@link View}s should be created
	 * @param cursor The cursor from which to get the data
	 * @param idColumn The {@link Cursor} column containing record ids. If <code>-1</code>, there are no identifier column.
	 * If <code>-2</code>, the adapter will try to guess it looking for the <code>"_id"</code> column.
	 */
	public CursorItemAdapter(Context context, Cursor cursor, int idColumn) {
		initialize(context, cursor, idColumn);
	}

	private void initialize(Context context, Cursor cursor, int idColumn) {
		boolean cursorPresent = cursor != null;

		autoRequery = true;
		this.cursor = cursor;
		cursorValid = cursorPresent;
		this.context = context;

		// The requested value is kept so changeCursor can look up "_id" again in each new cursor.
		this.requestedIdColumn = idColumn;

		// Without a cursor the id column is always -1, whatever was requested.
		if (!cursorPresent) {
			idColumn = -1;
		} else if (idColumn == -2) {
			idColumn = cursor.getColumnIndexOrThrow("_id");
		}

		this.idColumn = idColumn;

		// Created even with no cursor so changeCursor can register it later.
		contentObserver = new CursorChangeObserver(this);
		if (cursorPresent) {
			cursor.registerContentObserver(contentObserver);
			cursor.registerDataSetObserver(dataSetObserver);
		}
	}

	/**
	 * Get the column index used to determine the identifier of an item.
	 *
	 * @return A valid index if the cursor is valid, <code>-1</code> otherwise.
	 */
	public final int getIdColumn() {
		return idColumn;
	}

	/**
	 * Get the {@link Cursor} to which this adapter is bound.
	 *
	 * @return The {@link Cursor} given as constructor parameters or set in {@link #changeCursor(Cursor)}
	 */
	public final Cursor getCursor() {
		return cursor;
	}

	/**
	 * Get the amount of data in the bound {@link Cursor}.
	 *
	 * @return The amount of data if the cursor is valid, <code>0</code> otherwise
	 */
	@Override
	public int getCount() {
		if (cursorValid && cursor != null) {
			return cursor.getCount();
		} else {
			return 0;
		}
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's data set
	 *
	 * @return This adapter's bound {@link Cursor} if it is valid, <code>null</code> otherwise
	 */
	@Override
	public Object getItem(int position) {
		if (cursorValid && cursor != null) {
			// The item is the shared cursor itself. Another move, such as a later getItem call,
			// changes what earlier callers read. The result of the move is not checked.
			cursor.moveToPosition(position);
			return cursor;
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 when there is no cursor, when it is invalid, when there is no identifier
		// column, or when the position is out of range.
		if (cursorValid && cursor != null && idColumn >= 0 && cursor.moveToPosition(position)) {
			return cursor.getLong(idColumn);
		} else {
			return 0;
		}
	}

	/**
	 * Whether each item has a unique system-wide identifier.
	 *
	 * @return <code>true</code>
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Callers are expected to stay within getCount, which is 0 while the cursor is invalid.
		if (!cursorValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}

		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		View view;
		if (convertView == null) {
			view = newView(context, parent);
		} else {
			view = convertView;
		}

		bindView(view, context, cursor);

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;

		// Unlike getView, this returns null instead of throwing while the cursor is invalid.
		if (cursorValid) {
			cursor.moveToPosition(position);

			if (convertView == null) {
				view = newView(context, parent);
			} else {
				view = convertView;
			}

			bindView(view, context, cursor);
		} else {
			view = null;
		}

		return view;
	}

	/**
	 * Makes a new view to hold the data pointed to by cursor.
	 *
	 * @param context Interface to application's global information
	 * @param parent The parent to which the new view is attached to
	 *
	 * @return The newly inflated view
	 */
	public abstract View newView(Context context, ViewGroup parent);

	/**
	 * Bind an existing view to the data pointed to by cursor
	 *
	 * @param view View to bind data into
	 * @param context Interface to application's global information
	 * @param cursor The cursor from which to get the data
	 */
	public abstract void bindView(View view, Context context, Cursor cursor);

	/**
	 * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
	 * closed.
	 *
	 * @param cursor The new cursor to be used
	 */
	public void changeCursor(Cursor cursor) {
		// Passing the current cursor does nothing: it is neither closed nor registered again.
		if (cursor != this.cursor) {
			// The observers are removed before closing, so the old cursor stops calling into this
			// adapter.
			if (this.cursor != null) {
				this.cursor.unregisterContentObserver(contentObserver);
				this.cursor.unregisterDataSetObserver(dataSetObserver);
				this.cursor.close();
			}

			this.cursor = cursor;
			if (cursor != null) {
				cursor.registerContentObserver(contentObserver);
				cursor.registerDataSetObserver(dataSetObserver);
				// Looked up again for each cursor because column indexes can differ. An explicit
				// index is reused as it is.
				idColumn = requestedIdColumn == -2 ? cursor.getColumnIndexOrThrow("_id") : requestedIdColumn;

				cursorValid = true;
				notifyDataSetChanged();
			} else {
				idColumn = -1;
				cursorValid = false;

				// Invalidated rather than changed, so attached views treat the data as gone.
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Requery cursor when its content change.
	 */
	protected final void requeryCursor() {
		// Closed cursors are skipped. A false result from requery marks the cursor invalid.
		if (autoRequery && cursor != null && !cursor.isClosed()) {
			cursorValid = cursor.requery();
		}
	}

}
