/*
 * A frame layout showing one day entry, filled in by setDay from child views found by id in its
 * layout.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

public class DayAccessoryView extends FrameLayout {
	public DayAccessoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayAccessoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The time goes into day_label and the label into day_date, and those children must already
	 * exist. INVISIBLE keeps the marker's space when unselected, so the layout does not shift.
	 * Returns this for use as a view.
	 */
	public final View setDay(String label, boolean selected, String time) {
		final TextView hourView = (TextView) findViewById(R.id.day_label);
		hourView.setText(time);

		final TextView labelView = (TextView) findViewById(R.id.day_date);
		labelView.setText(label);

		if (selected) {
			findViewById(R.id.day_selected).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.day_selected).setVisibility(View.INVISIBLE);
		}

		return this;
	}
}
