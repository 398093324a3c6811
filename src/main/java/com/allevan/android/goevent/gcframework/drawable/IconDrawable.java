package com.allevan.android.goevent.gcframework.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.allevan.android.primaverasound.R;

/**
 * An icon tinted with the app's icon colours: autocolor_normal, and autocolor_pressed while its
 * view is pressed. The colour multiplies the icon's, so dark marks on it stay readable.
 */
public class IconDrawable extends LayerDrawable {

	private final ColorStateList colors;

	public IconDrawable(Resources resources, int resId) {
		this(resources, resources.getDrawable(resId));
	}

	public IconDrawable(Resources resources, Drawable icon) {
		super(new Drawable[] { icon });
		colors = getColorStates(resources);
		onStateChange(getState());
	}

	/**
	 * The icon colours by state, for text drawn beside the icons.
	 */
	public static ColorStateList getColorStates(Resources resources) {
		return new ColorStateList(
				new int[][] { DrawableStates.PRESSED, DrawableStates.NORMAL },
				new int[] { resources.getColor(R.color.autocolor_pressed), resources.getColor(R.color.autocolor_normal) });
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		if (colors == null) {
			// Called by the superclass before the colours are set.
			return false;
		}
		setColorFilter(colors.getColorForState(state, colors.getDefaultColor()), PorterDuff.Mode.MULTIPLY);
		return true;
	}
}
