package com.allevan.android.goevent.modules.augmentedreality;

/**
 * Convenient class to keep together orientation constants and utility methods.
 */
public enum Orientation {

    /**
     * Angles are in radians. RadarView converts them to degrees before rotating, so LANDSCAPE
     * turns the canvas 90°.
     */
    PORTRAIT(0.0),
    LANDSCAPE(3.14159265358979323846 / 2),
    PORTRAIT_REVERSE(3.14159265358979323846 * 2 / 2),
    LANDSCAPE_REVERSE(-(3.14159265358979323846 / 2));

    private double angle;

    Orientation(double angle) {
        this.angle = angle;
    }

    public double getAngle() {
        return angle;
    }
}
