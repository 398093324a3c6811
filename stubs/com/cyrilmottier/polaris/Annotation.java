// Stand-in for Polaris' Annotation (Cyril Mottier's map library): a point with a title and a snippet.
package com.cyrilmottier.polaris;

import com.google.android.maps.GeoPoint;

/**
 * A place marked on a PolarisMapView.
 */
public class Annotation {

	final GeoPoint point;
	final String title;
	final String snippet;

	Annotation(final GeoPoint point, final String title, final String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}
}
