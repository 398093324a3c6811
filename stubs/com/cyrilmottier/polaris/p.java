// Stand-in for Polaris' obfuscated annotation selection listener p (Cyril Mottier's map library).
package com.cyrilmottier.polaris;

/**
 * Told when an annotation of a PolarisMapView is selected or deselected, and when its callout is
 * clicked.
 */
public interface p {

	void onAnnotationSelected(PolarisMapView mapView, MapCalloutView calloutView, int position, Annotation annotation);

	void onAnnotationDeselected(PolarisMapView mapView, MapCalloutView calloutView, int position, Annotation annotation);

	void onAnnotationClicked(PolarisMapView mapView, MapCalloutView calloutView, int position, Annotation annotation);
}
