// Stand-in for Polaris' obfuscated region listener o (Cyril Mottier's map library).
package com.cyrilmottier.polaris;

/**
 * Told when the region that a PolarisMapView shows changes.
 */
public interface o {

	void onRegionChanged(PolarisMapView mapView);

	void onRegionChangeConfirmed(PolarisMapView mapView);
}
