/*
 * Timeout action posted by AnalysisFragment: if the fragment is still attached, it stops
 * MusicRecommenderService and shows the results screen in its error form.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Intent;

final class StopServiceRunnable implements Runnable {
	
	private AnalysisFragment fragment;
	
	StopServiceRunnable(AnalysisFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// A detached fragment has no activity, so nothing is done.
		if (this.fragment.getActivity() != null) {
			this.fragment.getActivity().stopService(
				new Intent(this.fragment.getActivity().getApplicationContext(), MusicRecommenderService.class));
			this.fragment.showResults(true);
		}
	}
}
