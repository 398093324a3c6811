/*
 * Restarts the fragment's loader and, in the During period, reposts itself on the fragment's
 * handler every 60000 ms, one minute.
 */
package com.allevan.android.goevent.modules.base.discover;

final class RefreshTask implements Runnable
{
	private DiscoverFragment fragment;
	
	RefreshTask(DiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public final void run() {
		if (fragment.getActivity() != null)
		{
			// A reload skipped during scrolling is still rescheduled, so the next attempt comes a
			// minute later.
			if (!fragment.isScrolling)
				fragment.getActivity().getSupportLoaderManager().restartLoader(268, null, fragment);

			if (fragment.period == AirState.During)
				fragment.handler.postDelayed(fragment.refreshTask, 60000);
		}
	}
}
