package com.allevan.android.goevent.gcframework.drawable;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;

/**
 * Background that shows a different drawable for each touch state ({@link DrawableStates}).
 */
public class EventDrawable extends StateListDrawable {

	/**
	 * The states are added by the caller with addState; resources are those the drawables come
	 * from.
	 */
	public EventDrawable(Resources resources) {
		super();
	}
}
