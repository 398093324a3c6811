package com.allevan.android.goevent.modules.recommender;

import android.widget.TextView;

import java.util.TimerTask;

/**
 * Runs every second on the fragment's timer: the analysis title's trailing dots grow from none to
 * three and start again.
 */
final class DotsTask extends TimerTask {

	private AnalysisFragment fragment;
	private int count;

	DotsTask(AnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		count = (count + 1) % 4;
		final StringBuilder dots = new StringBuilder();
		for (int i = 0; i < count; i++) {
			dots.append('.');
		}
		// The timer thread may not touch views: the text is set on the view's thread, if any.
		final TextView view = fragment.trailingDots;
		if (view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					view.setText(dots);
				}
			});
		}
	}
}
