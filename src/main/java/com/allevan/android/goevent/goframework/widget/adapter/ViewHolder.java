/*
 * Per-row state that ColumnCursorAdapter stores as a view tag, keeping one reusable text buffer
 * per field and the optional left and right views.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.view.View;

final class ViewHolder {

	public StringBuilder extraBuffer = new StringBuilder();
	public StringBuilder titleBuffer = new StringBuilder();
	public StringBuilder subtitleBuffer = new StringBuilder();
	public StringBuilder subtitle2Buffer = new StringBuilder();

	public View primaryView;

	public View accessoryView;

}
