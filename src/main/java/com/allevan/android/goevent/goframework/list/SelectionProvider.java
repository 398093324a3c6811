package com.allevan.android.goevent.goframework.list;

/**
 * Tells a list which row to scroll to when it is shown.
 *
 * @param <T> what the rows are read from
 */
public interface SelectionProvider<T> {

	/**
	 * @return the row's position, or -1 (or -2) when no row is to be selected
	 */
	public int getSelectedPosition();
}
