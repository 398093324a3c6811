package com.allevan.android.goevent.gcframework.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the popups of a screen in one frame, by id, and shows at most one at a time.
 */
public class PopupManager {

	private final ViewGroup frame;

	private final SparseArray<GCPopup> popups = new SparseArray<GCPopup>();

	private int shownId = View.NO_ID;

	public PopupManager(ViewGroup frame) {
		this.frame = frame;
	}

	public void addPopup(GCPopup popup, int id) {
		popups.put(id, popup);
		frame.addView(popup.attach(id), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public GCPopup getPopup(int id) {
		return popups.get(id);
	}

	public boolean isShowing(int id) {
		return shownId == id && shownId != View.NO_ID;
	}

	/**
	 * Opens the popup with this id, closing the one shown before.
	 */
	public void show(int id) {
		final GCPopup popup = popups.get(id);
		if (popup == null || isShowing(id)) {
			return;
		}
		dismiss();
		shownId = id;
		popup.setOpen(true);
	}

	/**
	 * Closes the shown popup.
	 *
	 * @return true if a popup was closed
	 */
	public boolean dismiss() {
		final GCPopup popup = popups.get(shownId);
		shownId = View.NO_ID;
		if (popup == null) {
			return false;
		}
		popup.setOpen(false);
		return true;
	}

	/**
	 * A new feature replaces the screen's content, so no popup stays open over it.
	 */
	public void onFeatureChanged() {
		dismiss();
	}
}
