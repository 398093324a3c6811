package com.allevan.android.goevent.modules.base.discover;

/**
 * Runs after the grid was scrolled to the on-air rows and gives the grid its scroll listener back.
 */
final class PostLoadRunnable implements Runnable {
	private final SectionLoadTask task;

	PostLoadRunnable(final SectionLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.adapter.gridView.setOnScrollListener(this.task.adapter);
	}
}
