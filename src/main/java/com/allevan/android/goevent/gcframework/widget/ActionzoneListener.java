package com.allevan.android.goevent.gcframework.widget;

import android.view.View;

/**
 * Handles taps on the buttons of a {@link GCActionzone}.
 */
public interface ActionzoneListener {

	/**
	 * @param actionId the id given to addButton
	 */
	public void onActionClick(View view, int actionId);
}
