/*
 * Marker item built from a GeoPoint, title and snippet. It carries a marker kind and a selection
 * flag as public fields.
 */
package com.allevan.android.goevent.modules.interactivemap;

import com.cyrilmottier.polaris.a_2;
import com.google.android.maps.GeoPoint;

public final class MapMarkerItem extends a_2 {

    public int markerKind;
    public boolean selected;

    public MapMarkerItem(GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
    }

}
