/*
 * Hides the map fragment's zoom controls when run, so it can be posted on a handler as a delayed
 * task.
 */
package com.allevan.android.goevent.modules.interactivemap;

final class HideControlsRunnable implements Runnable {

    private InteractiveMapFragment mapFragment;

    HideControlsRunnable(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        mapFragment.zoomControls.hide();
    }
}
