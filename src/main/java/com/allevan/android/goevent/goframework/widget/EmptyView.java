/*
 * Stacks a centered title over a centered message, both built in code. Both setters go through
 * show, which sets the text and hides its view when the text is null or empty. An empty title
 * therefore leaves only the message, still centered.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * The empty view of a list: a title and a message, each hidden while empty.
 */
public class EmptyView extends LinearLayout {

	private final TextView titleView;
	private final TextView messageView;

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(getResources().getColor(R.color.stateful_view_title));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(getResources().getColor(R.color.stateful_view_message));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Starts with both lines gone, so nothing shows until a caller sets text.
		setTitle(null);
		setMessage(null);
	}

	public void setTitle(String title) {
		show(titleView, title);
	}

	public void setMessage(String message) {
		show(messageView, message);
	}

	private static void show(TextView view, String text) {
		view.setText(text);
		// GONE rather than INVISIBLE, so the hidden line takes no space and the other stays
		// centered.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
