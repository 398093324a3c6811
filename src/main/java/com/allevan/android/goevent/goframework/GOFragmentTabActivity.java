package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCFragmentTabActivity;

public abstract class GOFragmentTabActivity extends GCFragmentTabActivity implements GoeventActivity {

	/**
	 * Override this method to return the name of the displayed view for metrics.
	 * 
	 * <p><b>NOTE :</b> Return <code>"NO_ANALYTICS"</code> to not track the view.</p>
	 * 
	 * @return The name of the current view.
	 */
	@Override
	public String getMetricsViewName() {
		return "NO_ANALYTICS";
	}
	
}
