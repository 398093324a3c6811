/*
 * A map that reports its zoom level and holds markers, each with its own click listener.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

public interface InteractiveMapView {

    int getZoomLevel();

    void addMarker(String title, String text, String kind, double latitude, double longitude, View.OnClickListener listener);

    void clearMarkers();

}
