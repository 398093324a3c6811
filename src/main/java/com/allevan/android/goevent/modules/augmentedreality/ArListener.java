package com.allevan.android.goevent.modules.augmentedreality;

/**
 * Events of the {@link ArController}: waiting for a location, location found or lost, and the
 * nearest point of interest in view selected or gone.
 */
public interface ArListener {

    void onLocationLost();

    void onPoiSelected(PoiMarkerView poi);

    void onPoiDeselected();

    void onArContentReady();

    void onLoadingStarted();
}
