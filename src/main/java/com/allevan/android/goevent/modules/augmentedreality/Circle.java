package com.allevan.android.goevent.modules.augmentedreality;

/**
 * Simple circle for geometrical computations.
 */
public final class Circle {
    
    private int centerX;
    private int centerY;
    private int radius;
    
    public Circle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
    
    /**
     * Point is within circle if distance between the center of the circle and the point is less or equal
     * to the circle radius.
     */
    public boolean isWithinRadius(int pointX, int pointY) {
        
        int Xc = centerX;
        int Yc = centerY;
        
        // The distance is rounded up before the comparison. A point 10.2 away from the centre of a
        // radius-10 circle counts as 11 and falls outside.
        int distance = (int) Math.ceil(Math.sqrt(Math.pow((Xc-pointX),2) + Math.pow((Yc-pointY),2)));
        
        return distance <= radius;
    }
}
