/*
 * Adds alphabetical fast-scroll sections to the column adapter, sending every SectionIndexer query
 * to an AlphabetIndexer built over a chosen section column of the same cursor.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;

public abstract class SectionedCursorAdapter extends ColumnCursorAdapter implements SectionIndexer {

	private AlphabetIndexer sectionIndexer;

	public SectionedCursorAdapter(Context context, Cursor cursor, String textColumn, String sectionColumn) {
		super(context, cursor, textColumn);

		// Section 0 is "#", followed by A to Z; the cursor must be non-null, as its column index
		// is looked up here and in the super constructor.
		sectionIndexer = new AlphabetIndexer(
				cursor,
				cursor.getColumnIndexOrThrow(sectionColumn),
				"#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return sectionIndexer.getSections();
	}

	@Override
	public final void changeCursor(Cursor cursor) {
		// The indexer is moved to the new cursor before the super call unregisters and closes the
		// old one.
		sectionIndexer.setCursor(cursor);
		super.changeCursor(cursor);
	}

}
