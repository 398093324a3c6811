package com.allevan.android.goevent.modules.base.maps;

/**
 * Redraws the map list on the UI thread once the maps were reloaded, so the rows show the new map
 * images.
 */
final class MapsReloadRunnable implements Runnable {
	private final MapListFragment fragment;

	MapsReloadRunnable(final MapListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.fragment.adapter != null) {
			this.fragment.adapter.notifyDataSetChanged();
		}
	}
}
