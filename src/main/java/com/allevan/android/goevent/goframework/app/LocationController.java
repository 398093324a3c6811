package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

/**
 * Keeps the device's position fresh while the app is in use: on resume it asks each enabled
 * provider for one fix. The screens that show distances (what's on, maps, augmented reality) read
 * it from the system as the last known location.
 */
public final class LocationController implements LocationListener {
	private final Context context;

	public LocationController(final Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationController getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getLocationController();
	}

	@SuppressWarnings("MissingPermission")
	public final void resume() {
		if (!AppInfo.hasFineLocationPermission(context)) {
			return;
		}
		final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (final String provider : locationManager.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		// The system keeps the fix as the provider's last known location.
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}

	@Override
	public void onProviderEnabled(final String provider) {
	}

	@Override
	public void onProviderDisabled(final String provider) {
	}
}
