package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose compound drawables are tinted by state: the normal filter, or the pressed filter
 * while the view is pressed. With auto colour off the drawables are drawn untinted.
 */
public class AutoColorTextView extends TextView {

	private ColorFilter normalColorFilter;
	private ColorFilter pressedColorFilter;
	private boolean autoColorEnabled = true;

	public AutoColorTextView(Context context) {
		super(context);
	}

	public AutoColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setNormalColorFilter(ColorFilter filter) {
		normalColorFilter = filter;
		applyColorFilter();
	}

	public void setPressedColorFilter(ColorFilter filter) {
		pressedColorFilter = filter;
		applyColorFilter();
	}

	/**
	 * Text colours by state, matching the icon colours.
	 */
	public void setColorStates(ColorStateList colors) {
		setTextColor(colors);
	}

	public void setAutoColorEnabled(boolean enabled) {
		autoColorEnabled = enabled;
		applyColorFilter();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		applyColorFilter();
	}

	private void applyColorFilter() {
		final ColorFilter filter = !autoColorEnabled ? null : (isPressed() ? pressedColorFilter : normalColorFilter);
		for (Drawable d : getCompoundDrawables()) {
			if (d != null) {
				d.setColorFilter(filter);
			}
		}
		invalidate();
	}
}
