/*
 * Keeps the AR overlay in step with the device. resume starts the accelerometer, the compass and
 * location updates, and pause stops them; the running flag makes a second call of either do
 * nothing. Each location fix measures every marker's distance and bearing. Each sensor reading is
 * low-pass filtered and turned into a camera azimuth and pitch, which place the markers on the
 * ARView once a location exists and the view has been laid out. The visible marker nearest the
 * center becomes the selection, and the ArListener hears of loading, content ready, selection
 * changes and location loss.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the points of interest on the overlay from the device location (GPS or network) and
 * orientation (accelerometer and compass), and selects the marker nearest to the view's center.
 */
public final class ArController implements SensorEventListener, LocationListener {

    /**
     * Both resume and onProviderDisabled walk this list; the location counts as lost only when
     * neither provider exists and is enabled.
     */
    private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

    /**
     * Weight of a new sensor reading in the low-pass filter that steadies the markers.
     */
    private static final float FILTER = 0.15f;

    private final ARView view;
    private final SensorManager sensorManager;
    private final LocationManager locationManager;
    private ArListener listener;
    /**
     * setPois stores the caller's list itself, not a copy, and the markers in it are updated in
     * place.
     */
    private List<PoiMarkerView> pois = new ArrayList<PoiMarkerView>();

    /**
     * Defaults in degrees until setFieldOfView is called; placePois swaps the two in portrait.
     */
    private float horizontalFov = 42.5f;
    private float verticalFov = 54.8f;

    /**
     * Filtered sensor vectors; the has-flags stay false until the first reading, so that reading
     * seeds the filter instead of being blended with zeros.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    /**
     * Reused on every sensor event, so no arrays are allocated per reading.
     */
    private final float[] rotation = new float[9];
    private final float[] remapped = new float[9];
    private final float[] orientation = new float[3];

    /**
     * Null until the first fix and again after notifyLocationLost; placePois does nothing while it
     * is null.
     */
    private Location location;
    private boolean contentReady;
    private boolean running;
    private PoiMarkerView selectedPoi;

    public ArController(final Activity activity, final ARView view) {
        this.view = view;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(final ArListener listener) {
        this.listener = listener;
    }

    /**
     * A null list shows no markers.
     */
    public void setPois(final List<PoiMarkerView> pois) {
        // Measures the new markers from the known location at once, so they have distances before
        // the next placement.
        this.pois = pois != null ? pois : new ArrayList<PoiMarkerView>();
        if (location != null) {
            onLocationChanged(location);
        }
    }

    /**
     * Camera field of view in degrees, along the camera's long and short sides.
     */
    public void setFieldOfView(final float horizontal, final float vertical) {
        horizontalFov = horizontal;
        verticalFov = vertical;
    }

    public PoiMarkerView getSelectedPoi() {
        return selectedPoi;
    }

    /**
     * Starts the sensors and location updates. Without an enabled location provider the listener
     * is told the location is lost.
     */
    public void resume() {
        if (running) {
            return;
        }
        running = true;
        // Both readings are needed before any placement happens, since onSensorChanged waits for
        // both has-flags.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);

        Location lastKnown = null;
        boolean providerEnabled = false;
        for (final String provider : PROVIDERS) {
            if (locationManager.getProvider(provider) != null && locationManager.isProviderEnabled(provider)) {
                providerEnabled = true;
                // Updates come at most every 5000 ms and only after a move of 5 m.
                locationManager.requestLocationUpdates(provider, 5000L, 5f, this);
                final Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the freshest last known fix: a GPS fix at time 1000 and a network fix at
                // time 2000 give the network one.
                if (known != null && (lastKnown == null || known.getTime() > lastKnown.getTime())) {
                    lastKnown = known;
                }
            }
        }
        if (!providerEnabled) {
            notifyLocationLost();
        } else if (lastKnown != null) {
            onLocationChanged(lastKnown);
        }
    }

    public void pause() {
        if (running) {
            running = false;
            sensorManager.unregisterListener(this);
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // filter always returns true, so the flag is set by the first reading.
            hasGravity = filter(event.values, gravity, hasGravity);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            hasGeomagnetic = filter(event.values, geomagnetic, hasGeomagnetic);
        }
        // getRotationMatrix returns false when the readings give no rotation, such as in free
        // fall, and the markers then stay where they are.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            // The camera looks out of the back of an upright device: measure along its axis.
            SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
            SensorManager.getOrientation(remapped, orientation);
            // orientation holds azimuth then pitch, both in radians.
            placePois(orientation[0], orientation[1]);
        }
    }

    private static boolean filter(final float[] values, final float[] filtered, final boolean initialized) {
        for (int i = 0; i < 3; i++) {
            // With a filtered value of 10 and a new reading of 20, the result is 10 + 0.15 × 10 =
            // 11.5.
            filtered[i] = initialized ? filtered[i] + FILTER * (values[i] - filtered[i]) : values[i];
        }
        return true;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onLocationChanged(final Location newLocation) {
        // notifyLocationLost resets location to null, so onLoadingStarted fires again on the first
        // fix after a loss.
        final boolean first = location == null;
        location = newLocation;
        for (final PoiMarkerView poi : pois) {
            poi.updateLocation(newLocation);
        }
        if (first && listener != null) {
            listener.onLoadingStarted();
        }
        if (selectedPoi != null && listener != null) {
            // The distance shown for the selection has changed.
            listener.onPoiSelected(selectedPoi);
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {
        // The disabled provider may not be the only one; the location is lost only if no provider
        // is left enabled.
        for (final String p : PROVIDERS) {
            if (locationManager.getProvider(p) != null && locationManager.isProviderEnabled(p)) {
                return;
            }
        }
        notifyLocationLost();
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    private void notifyLocationLost() {
        location = null;
        // Reset so the next placement fires onArContentReady again.
        contentReady = false;
        for (final PoiMarkerView poi : pois) {
            poi.getPoi().setVisible(false);
        }
        select(null);
        // Redraws with every marker hidden and the radar at azimuth 0 and scale 1.
        view.update(pois, 0, 1);
        if (listener != null) {
            listener.onLocationLost();
        }
    }

    /**
     * Positions every marker for the given camera azimuth and pitch (radians), then selects the
     * visible marker nearest to the center.
     */
    private void placePois(final double azimuth, final double pitch) {
        // The width is 0 before layout, and placement would divide the screen wrongly.
        if (location == null || view.getWidth() == 0) {
            return;
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        // In portrait the screen's width shows the camera's short side.
        final double screenHFov = Math.toRadians(width < height ? verticalFov : horizontalFov);
        final double screenVFov = Math.toRadians(width < height ? horizontalFov : verticalFov);

        // Starting at 1 keeps the division by maxDistance finite when the list is empty or all
        // distances are 0.
        double maxDistance = 1;
        for (final PoiMarkerView poi : pois) {
            maxDistance = Math.max(maxDistance, poi.getDistance());
        }

        PoiMarkerView nearest = null;
        double nearestAngle = Double.MAX_VALUE;
        for (final PoiMarkerView poi : pois) {
            // Bearing 0.1 and azimuth 6.2 give -6.1, which the loops below turn into 0.18.
            double angle = poi.getBearing() - azimuth;
            // Normalized to -pi..pi: negative is left of the center.
            while (angle > Math.PI) {
                angle -= 2 * Math.PI;
            }
            while (angle < -Math.PI) {
                angle += 2 * Math.PI;
            }
            // A marker is shown only inside half the field on either side of the center.
            final boolean visible = Math.abs(angle) < screenHFov / 2;
            poi.getPoi().setVisible(visible);
            if (visible) {
                final double far = poi.getDistance() / maxDistance;
                // With width 1080, a 54.8 degree field (0.956 rad) and angle 0.2, x = 540 + 0.209
                // × 1080 = 765 after truncation.
                poi.setScreenX((int) (width / 2 + angle / screenHFov * width));
                // Farther markers stand higher, so near and far labels overlap less.
                poi.setScreenY((int) (height / 2 + pitch / screenVFov * height - far * height / 4));
                // Steps of 0.1 from 1 (near) down to 0.5 (farthest) keep icon rebuilds rare.
                poi.setScale(Math.round((1 - far / 2) * 10) / 10f);
                // Only visible markers compete, by absolute angle; on a tie the earlier one in the
                // list wins.
                if (Math.abs(angle) < nearestAngle) {
                    nearestAngle = Math.abs(angle);
                    nearest = poi;
                }
            }
        }
        view.update(pois, azimuth, maxDistance);
        if (!contentReady) {
            contentReady = true;
            if (listener != null) {
                listener.onArContentReady();
            }
        }
        // Called after the view update, so the listener sees markers already placed.
        select(nearest);
    }

    private void select(final PoiMarkerView poi) {
        // Keeping the same selection calls no listener, so the listener hears only changes.
        if (poi == selectedPoi) {
            return;
        }
        if (selectedPoi != null) {
            selectedPoi.setSelected(false);
        }
        selectedPoi = poi;
        if (poi != null) {
            poi.setSelected(true);
            poi.highlight();
        }
        if (listener != null) {
            if (poi != null) {
                listener.onPoiSelected(poi);
            } else {
                listener.onPoiDeselected();
            }
        }
    }
}
