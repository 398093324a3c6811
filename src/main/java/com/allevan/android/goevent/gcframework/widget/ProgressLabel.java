/*
 * Builds a horizontal, centered row whose first child is a small indeterminate spinner, followed
 * by whatever children the layout inflates into it.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A small spinner followed by the label views the layout puts inside it.
 */
public class ProgressLabel extends LinearLayout {

	public ProgressLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		final ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		spinner.setIndeterminate(true);
		// Children from the layout are added after this constructor returns, so they always come
		// after the spinner.
		addView(spinner, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
