/*
 * Accumulates a table name and a WHERE clause with its positional arguments across chained calls,
 * then passes both to SQLiteDatabase query, update or delete. Arguments are appended in the same
 * order as their clauses, so each clause's ? placeholders must line up with the args given in the
 * same where call.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a table's WHERE clause from several parts, joined with AND, with their arguments.
 */
public class SelectionBuilder {
	private String table;
	private final StringBuilder selection = new StringBuilder();
	private final List<String> selectionArgs = new ArrayList<String>();

	public SelectionBuilder table(final String table) {
		this.table = table;
		return this;
	}

	/** Adds a clause; an empty one is ignored. */
	public SelectionBuilder where(final String clause, final String... args) {
		if (TextUtils.isEmpty(clause)) {
			return this;
		}
		if (selection.length() > 0) {
			selection.append(" AND ");
		}
		// Parentheses keep an OR inside one clause from binding across the AND: where("a=? OR
		// b=?") then where("c=?") gives (a=? OR b=?) AND (c=?).
		selection.append('(').append(clause).append(')');
		if (args != null) {
			selectionArgs.addAll(Arrays.asList(args));
		}
		return this;
	}

	public Cursor query(final SQLiteDatabase db, final String[] columns, final String orderBy) {
		return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
	}

	public int update(final SQLiteDatabase db, final ContentValues values) {
		return db.update(table, values, getSelection(), getSelectionArgs());
	}

	public int delete(final SQLiteDatabase db) {
		return db.delete(table, getSelection(), getSelectionArgs());
	}

	private String getSelection() {
		// With no clauses the selection is null, so the database applies no WHERE and update or
		// delete reach every row of the table.
		return selection.length() > 0 ? selection.toString() : null;
	}

	private String[] getSelectionArgs() {
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}
}
