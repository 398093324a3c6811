/*
 * On click, zooms the map in and restarts the timer that hides the zoom controls.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {

    private InteractiveMapFragment mapFragment;

    ZoomInClickListener(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        InteractiveMapFragment.mainHandler.removeCallbacks(mapFragment.hideZoomRunnable);
        // Removing the pending hide before reposting it keeps one timer, so the controls hide 3000
        // ms after the last tap, not the first.
        InteractiveMapFragment.mainHandler.postDelayed(mapFragment.hideZoomRunnable, 3000);
        mapFragment.scrollView.zoomIn();
    }
}
