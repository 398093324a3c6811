package com.allevan.android.goevent.modules.augmentedreality;

import android.location.Location;

/**
 * A point of interest at fixed coordinates. Distance and bearing are measured from the last
 * location given to {@link #updateLocation(Location)}; visibility tells whether it is in the
 * camera's field of view.
 */
public class Poi {

    private final String uniqueName;
    private final Location location;
    private double distance;
    private double bearing;
    private boolean visible;

    public Poi(final String uniqueName, final double latitude, final double longitude) {
        this.uniqueName = uniqueName;
        location = new Location(uniqueName);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }

    public final String getTitle() {
        return uniqueName;
    }

    public final Location getLocation() {
        return location;
    }

    /**
     * Measures distance (meters) and bearing (radians, clockwise from north) from the given
     * location to this point.
     */
    public final void updateLocation(final Location from) {
        distance = from.distanceTo(location);
        bearing = Math.toRadians(from.bearingTo(location));
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(final double distance) {
        this.distance = distance;
    }

    public final double getBearing() {
        return bearing;
    }

    public final boolean isVisible() {
        return visible;
    }

    final void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
