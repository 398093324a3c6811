/*
 * On click, zooms the map out and restarts the timer that hides the zoom controls.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {

    private InteractiveMapFragment mapFragment;

    ZoomOutClickListener(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        InteractiveMapFragment.mainHandler.removeCallbacks(mapFragment.hideZoomRunnable);
        // Removing the pending hide before reposting it keeps one timer, so the controls hide 3000
        // ms after the last tap.
        InteractiveMapFragment.mainHandler.postDelayed(mapFragment.hideZoomRunnable, 3000);
        mapFragment.scrollView.zoomOut();
    }
}
