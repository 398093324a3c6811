package com.allevan.android.goevent.modules.recommender;

/**
 * Posted to show the results once the analysis has been on screen long enough.
 */
final class ShowResultsRunnable implements Runnable {

	private AnalysisFragment fragment;
	private boolean isError;

	ShowResultsRunnable(AnalysisFragment fragment, boolean isError) {
		this.fragment = fragment;
		this.isError = isError;
	}

	@Override
	public final void run() {
		fragment.showResults(isError);
	}
}
