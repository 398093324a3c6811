/*
 * Mutable holder for a place's coordinates, label, link, address and city.
 */
package com.allevan.android.goevent.modules.facebook;

public final class LocationInfo {
    public double latitude;
    public double longitude;
    public String label;
    public String url;
    public String address;
    public String city;
}
