package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allevan.android.primaverasound.R;

/**
 * Panel that a {@link PopupManager} opens over the screen. Its container holds a fragment on top
 * (setContent) and the views that subclasses add below it (addContent).
 */
public class GCPopup {

	private final Context context;

	/** Shown and hidden by the PopupManager. */
	private final FrameLayout popupView;

	private final LinearLayout container;

	private final FrameLayout fragmentFrame;

	private Fragment content;

	private boolean open;

	public GCPopup(Context context) {
		this.context = context;
		popupView = new FrameLayout(context);
		popupView.setVisibility(View.GONE);
		// Taps outside the panel do not reach the screen below.
		popupView.setClickable(true);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.color.popup_background);
		popupView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		fragmentFrame = new FrameLayout(context);
		container.addView(fragmentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final Context getContext() {
		return context;
	}

	public final Resources getResources() {
		return context.getResources();
	}

	public final ViewGroup getContainer() {
		return container;
	}

	/**
	 * Appends a view below the popup's fragment.
	 */
	public final void addContent(View view) {
		container.addView(view);
	}

	/**
	 * Puts the fragment at the top of the popup, replacing the previous one. The popup must have
	 * been added to its PopupManager first.
	 */
	public final void setContent(Fragment fragment, FragmentActivity activity) {
		content = fragment;
		activity.getSupportFragmentManager().beginTransaction().replace(fragmentFrame.getId(), fragment)
				.commitAllowingStateLoss();
	}

	public final boolean isOpen() {
		return open;
	}

	/**
	 * Called by the PopupManager: the popup's views take the given id for its fragment frame.
	 */
	final View attach(int id) {
		fragmentFrame.setId(id);
		return popupView;
	}

	final void setOpen(boolean open) {
		if (this.open == open) {
			return;
		}
		this.open = open;
		popupView.setVisibility(open ? View.VISIBLE : View.GONE);
		if (content instanceof VisibilityListener) {
			if (open) {
				((VisibilityListener) content).onVisible();
			} else {
				((VisibilityListener) content).onHidden();
			}
		}
	}
}
