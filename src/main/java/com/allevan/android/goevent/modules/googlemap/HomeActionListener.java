/*
 * Click listener whose only effect is to finish the map activity it was built with, which closes
 * the map screen.
 */
package com.allevan.android.goevent.modules.googlemap;

import android.view.View;

/**
 * The action bar's arrow closes the map.
 */
final class HomeActionListener implements View.OnClickListener {
	private final GoogleMapActivity activity;

	HomeActionListener(final GoogleMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
