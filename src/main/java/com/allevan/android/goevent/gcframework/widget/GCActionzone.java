/*
 * Horizontal bar that callers fill left to right with labels, one-pixel separators and image
 * buttons. Each button's view id is its action id, and this view is the click listener of every
 * button, so onClick reads the id back and forwards it to the single ActionzoneListener.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Horizontal bar of labels, separators and image buttons, declared in a layout.
 */
public class GCActionzone extends LinearLayout implements View.OnClickListener {

	/**
	 * Null until setActionzoneListener is called; onClick drops taps that come before that.
	 */
	private ActionzoneListener listener;

	public GCActionzone(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setActionzoneListener(ActionzoneListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds a text that takes the free width.
	 */
	public void addLabel(String text) {
		final TextView label = new TextView(getContext());
		label.setText(text);
		label.setTextColor(getResources().getColor(R.color.actionzone_text));
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setSingleLine(true);
		final int padding = getResources().getDimensionPixelSize(R.dimen.actionzone_item_horizontal_padding);
		label.setPadding(padding, 0, padding, 0);
		// Zero width with weight 1 makes the label take the space left after fixed-width items;
		// several labels split it equally.
		addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	/**
	 * Adds a thin vertical line.
	 */
	public void addSeparator() {
		final View separator = new View(getContext());
		separator.setBackgroundResource(R.color.actionzone_separator);
		addView(separator, new LayoutParams(1, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Adds an image button; a tap reports actionId to the listener.
	 *
	 * @param verticalPadding space above and below the image
	 */
	public ImageView addButton(int imageRes, int actionId, String description, int verticalPadding) {
		final ImageView button = new ImageView(getContext());
		// onClick gets the action id back from the view id, so two buttons given the same actionId
		// report the same action.
		button.setId(actionId);
		button.setImageResource(imageRes);
		button.setContentDescription(description);
		final int padding = getResources().getDimensionPixelSize(R.dimen.actionzone_item_horizontal_padding);
		button.setPadding(padding, verticalPadding, padding, verticalPadding);
		button.setClickable(true);
		button.setOnClickListener(this);
		// MATCH_PARENT height makes the button as tall as the bar; verticalPadding then sets how
		// much of that height the image uses.
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onActionClick(v, v.getId());
		}
	}
}
