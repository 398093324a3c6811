/*
 * Handles the share screen's cancel button by finishing the hosting activity, so nothing is
 * posted.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.view.View;

/**
 * The share screen's cancel button: closes the screen without posting.
 */
final class CancelClickListener implements View.OnClickListener {

	private final FacebookShareFragment fragment;

	CancelClickListener(final FacebookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Activity activity = fragment.getActivity();
		// getActivity is null once the fragment is detached, and then the click does nothing.
		if (activity != null) {
			activity.finish();
		}
	}
}
