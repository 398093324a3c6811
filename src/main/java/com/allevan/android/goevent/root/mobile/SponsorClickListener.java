package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.BaseClickListener;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;

/**
 * Opens the sponsor link (string 100401 in the left menu, 100516 in the right menu) and records it
 * with analytics. Failures, such as no app for the URI, are logged, not thrown.
 */
final class SponsorClickListener extends BaseClickListener {
	
	private Fragment fragment;
	private int linkId;

	SponsorClickListener(LeftMenuFragment new_fragment) {
		fragment = new_fragment;
		linkId = 100401;
	}

	SponsorClickListener(RightMenuFragment new_fragment) {
		fragment = new_fragment;
		linkId = 100516;
	}

	@Override
	public final void onClick(View v) {
		final String feature = 
				StringResources.getInstance(fragment.getActivity().getApplicationContext()).getString(linkId);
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
