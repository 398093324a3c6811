package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;

/**
 * The app's host for one fragment. The fragment records its own screen.
 */
public class GOOneFragmentActivity extends GCOneFragmentActivity implements GoeventActivity {

	@Override
	public String getMetricsViewName() {
		return "NO_ANALYTICS";
	}
}
