package com.allevan.android.goevent.gcframework.drawable;

import android.util.StateSet;

/**
 * State sets for {@link EventDrawable#addState(int[], android.graphics.drawable.Drawable)}.
 */
public final class DrawableStates {

	public static final int[] PRESSED = { android.R.attr.state_pressed };

	/**
	 * Matches every state, so it must be added last.
	 */
	public static final int[] NORMAL = StateSet.WILD_CARD;

	private DrawableStates() {
	}
}
