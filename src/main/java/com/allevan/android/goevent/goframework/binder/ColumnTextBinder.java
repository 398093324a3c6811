package com.allevan.android.goevent.goframework.binder;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Sections of an alphabetical list: the header is the first letter of the column, without its
 * accent, or "#" when the text does not start with a letter.
 */
public class ColumnTextBinder extends CursorBinder<CharSequence> {

	private final String column;

	public ColumnTextBinder(Cursor cursor, String column) {
		super(cursor);
		this.column = column;
	}

	@Override
	protected String getGroupKey(Context context, Cursor cursor) {
		final String text = android.support.v4.content.c.getString(cursor, column);
		if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
			return "#";
		}
		final char first = Normalizer.normalize(text.trim().substring(0, 1), Normalizer.Form.NFD).charAt(0);
		return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.US) : "#";
	}

	@Override
	protected CharSequence header(Context context, Cursor cursor, StringBuilder buffer) {
		return getGroupKey(context, cursor);
	}
}
