package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.allevan.android.primaverasound.R;

/**
 * Row of action buttons laid over the bottom of a screen. Made in code and attached to the
 * screen's root with attachTo, or declared in a layout and given its listener with
 * setToolbarListener.
 */
public class GCToolbar extends LinearLayout implements View.OnClickListener {

	private ToolbarOptionsListener listener;

	public GCToolbar(Context context, ToolbarOptionsListener listener) {
		super(context);
		this.listener = listener;
		init();
	}

	public GCToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		setBackgroundResource(R.color.toolbar_background);
	}

	public void setToolbarListener(ToolbarOptionsListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds the toolbar at the bottom of the given root (over the content in a FrameLayout, after
	 * it in a LinearLayout), in place of a toolbar attached there before, and lets the listener
	 * add the items.
	 */
	public void attachTo(ViewGroup root) {
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			if (root.getChildAt(i) instanceof GCToolbar) {
				root.removeViewAt(i);
			}
		}
		final int height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		if (root instanceof FrameLayout) {
			root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		} else {
			root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		if (listener != null) {
			listener.createToolbarOptions(this);
		}
	}

	/**
	 * Adds an icon button; a tap reports itemId to the listener.
	 */
	public void addItem(int iconRes, int itemId, String label) {
		final ImageButton button = new ImageButton(getContext());
		button.setId(itemId);
		button.setImageResource(iconRes);
		button.setBackgroundResource(R.drawable.toolbar_item_background);
		button.setOnClickListener(this);
		addItem(button, label);
	}

	/**
	 * Adds a ready-made action view, such as a share button.
	 */
	public void addItem(View view, String label) {
		view.setContentDescription(label);
		final int size = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		addView(view, new LayoutParams(size, size));
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onToolbarItemSelected(v, v.getId());
		}
	}
}
