package com.allevan.android.goevent.modules.facebook;

/**
 * A local venue with coordinates, looked up by its title when a friend's post names it.
 */
final class Venue {

    private final String label;
    private final double latitude;
    private final double longitude;

    Venue(String label, double latitude, double longitude) {
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    String getLabel() {
        return label;
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }
}
