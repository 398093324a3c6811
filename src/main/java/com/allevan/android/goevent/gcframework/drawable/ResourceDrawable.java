/*
 * Wraps one image resource as a single-layer drawable that declares itself stateful, so its view
 * passes on each state change; onStateChange shades the layer while pressed and drops the shade
 * otherwise.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * An image resource drawn as it is, darkened while its view is pressed.
 */
public class ResourceDrawable extends LayerDrawable {

	private static final int PRESSED_SHADE = 0x66000000;

	public ResourceDrawable(Resources resources, int resId) {
		super(new Drawable[] { resources.getDrawable(resId) });
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		boolean pressed = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed) {
				pressed = true;
			}
		}
		if (pressed) {
			// SRC_ATOP tints only where the image is opaque, so transparent areas stay clear.
			setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
		return true;
	}
}
