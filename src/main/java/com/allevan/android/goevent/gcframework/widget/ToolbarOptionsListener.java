package com.allevan.android.goevent.gcframework.widget;

import android.view.View;

/**
 * Fills a {@link GCToolbar} and handles taps on its items.
 */
public interface ToolbarOptionsListener {

	/**
	 * Called when the toolbar is attached, to add its items.
	 */
	public void createToolbarOptions(GCToolbar toolbar);

	/**
	 * @param itemId the id given to addItem
	 */
	public void onToolbarItemSelected(View item, int itemId);
}
