// Stand-in for Polaris' obfuscated annotation class a_2, the one apps extend (Cyril Mottier's map library).
package com.cyrilmottier.polaris;

import com.google.android.maps.GeoPoint;

/**
 * An annotation that an app may extend with its own state.
 */
public class a_2 extends Annotation {

	public a_2(final GeoPoint point, final String title, final String snippet) {
		super(point, title, snippet);
	}
}
