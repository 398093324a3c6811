// Stand-in for the Google Maps v1 add-on's MapActivity (no map service behind it).
package com.google.android.maps;

import android.app.Activity;

/**
 * An activity that shows a map.
 */
public abstract class MapActivity extends Activity {

	/**
	 * @return whether the map shows a route
	 */
	protected abstract boolean isRouteDisplayed();
}
