/*
 * Forwards a tap on a left-menu feature button to the fragment's navigator, passing the view's
 * String tag as the feature key.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;

final class FeatureClickListener implements View.OnClickListener {
	
	private LeftMenuFragment fragment;

	FeatureClickListener(LeftMenuFragment new_fragment) {
		fragment = new_fragment;
	}
	
	@Override
	public final void onClick(View v) {
        fragment.navigator.openFeature((String)v.getTag());
	}
}
