package com.allevan.android.goevent.gcframework;

import android.app.Activity;
import android.view.View;

/**
 * The arrow or close button of an activity shown as a modal: it acts as the back key, so the
 * activity closes unless its fragment uses the key.
 */
public final class ModalArrowClickListener implements View.OnClickListener {

	private final Activity activity;

	public ModalArrowClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
