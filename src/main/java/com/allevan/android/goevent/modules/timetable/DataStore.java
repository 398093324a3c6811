/*
 * Holds column headers, row headers and a grid of cell lists in ArrayLists, and hands the lists
 * themselves to callers. getCell reads past the end of a cell list as null. insertCell pads a
 * short list with nulls so the value lands at the requested index.
 */
package com.allevan.android.goevent.modules.timetable;

import java.util.ArrayList;
import java.util.List;

public final class DataStore
{
	private List<List<Object>> grid;
	private List<Object> columns;
	private List<Object> rows;

	public DataStore()
	{
		grid = new ArrayList<List<Object>>();
		columns = new ArrayList<Object>();
		rows = new ArrayList<Object>();
	}

	public final boolean isEmpty()
	{
		// True when any one of the three lists has no entries.
		return grid == null || grid.size() == 0 || columns == null || columns.size() == 0 || rows == null
				|| rows.size() == 0;
	}

	public final List<Object> getColumns()
	{
		return columns;
	}

	public final int getColumnCount()
	{
		return columns.size();
	}

	public final void addColumn(final Object column)
	{
		columns.add(column);
	}

	public final Object getColumn(final int index)
	{
		return columns.get(index);
	}

	public final List<Object> getRows()
	{
		return rows;
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final void addRow(final Object row)
	{
		rows.add(row);
	}

	public final Object getRow(final int position)
	{
		return rows.get(position);
	}

	public final List<List<Object>> getGrid()
	{
		return grid;
	}

	public final int getGridRowCount()
	{
		return grid.size();
	}

	public final void addGridRow(final List<Object> row)
	{
		grid.add(row);
	}

	public final void appendGridRow(final List<Object> row)
	{
		grid.add(row);
	}

	public final List<Object> getGridRow(final int index)
	{
		return grid.get(index);
	}

	public final List<Object> getGridRowItems(final int column)
	{
		return grid.get(column);
	}

	public final Object getCell(final int row, final int column)
	{
		// A column past the end of the list yields null instead of an exception; List.get still
		// checks the row index.
		return grid.get(row).size() - 1 < column ? null : grid.get(row).get(column);
	}

	public final void insertCell(final Object value, final int column, final int row)
	{
		// Padding recurses: a list of size 1 with row 3 gets nulls at 1 and 2, then the value at
		// 3.
		if (grid.get(column).size() < row)
		{
			insertCell(null, column, row - 1);
		}
		grid.get(column).add(row, value);
	}
}
