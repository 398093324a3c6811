package com.allevan.android.goevent.modules.interactivemap;

/**
 * Reloads the map after the downloaded maps changed.
 */
final class ReloadMarkersRunnable implements Runnable {

    private InteractiveMapFragment mapFragment;

    ReloadMarkersRunnable(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        mapFragment.loadMap();
    }
}
