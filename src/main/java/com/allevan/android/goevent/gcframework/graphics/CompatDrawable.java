package com.allevan.android.goevent.gcframework.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable made from a bitmap or a drawable resource, drawn at the screen's density.
 */
public class CompatDrawable extends BitmapDrawable {

	public CompatDrawable(final Resources res, final Bitmap bitmap) {
		super(res, bitmap);
	}

	public CompatDrawable(final Resources res, final int resId) {
		super(res, BitmapFactory.decodeResource(res, resId));
	}
}
