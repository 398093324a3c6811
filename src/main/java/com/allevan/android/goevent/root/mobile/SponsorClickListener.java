package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;

/**
 * Opens string 100401 as a link and records it with analytics. Failures, such as no app for the
 * URI, are logged, not thrown.
 */
final class SponsorClickListener implements View.OnClickListener {
	
	private LeftMenuFragment fragment;

	SponsorClickListener(LeftMenuFragment new_fragment) {
		fragment = new_fragment;
	}

	@Override
	public final void onClick(View v) {
		final String feature = 
				StringResources.from(fragment.getActivity().getApplicationContext()).getString(100401);
        try {
        	AnalyticsTracker.trackLink(fragment.getActivity().getApplicationContext(), feature);
            fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, 
            		Uri.parse(feature)));
        }
        catch (Exception ex)
        {
            Log.e(LeftMenuFragment.class.getSimpleName(), "Error opening sponsor link", ex);
        }
	}
}
