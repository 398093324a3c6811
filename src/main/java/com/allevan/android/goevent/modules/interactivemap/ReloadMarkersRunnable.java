/*
 * Reloads the map when run by querying the selection level's bounds, then its path, then calling
 * loadMap on the fragment, in that order.
 */
package com.allevan.android.goevent.modules.interactivemap;

final class ReloadMarkersRunnable implements Runnable {

    private InteractiveMapFragment mapFragment;

    ReloadMarkersRunnable(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        mapFragment.querySelectionLevelBounds();
        mapFragment.querySelectionLevelPath();
        mapFragment.loadMap();
    }
}
