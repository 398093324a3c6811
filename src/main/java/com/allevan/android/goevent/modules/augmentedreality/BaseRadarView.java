package com.allevan.android.goevent.modules.augmentedreality;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Base {@link View} for radar overlays, placed at an origin and drawn with a single shared {@link Paint}.
 */
public class BaseRadarView extends View {

    /**
     * Static, so all radar views share this one Paint. A change made through getSharedPaint
     * affects every view.
     */
    private static Paint sharedPaint = new Paint();
    
    private float originX = 0.0f;
    private float originY = 0.0f;
    
    /**
     * RadarView.onDraw draws nothing while this is false.
     */
    private boolean active = true;
    
    public BaseRadarView(Context context) {
        super(context);
    }
    
    /**
     * Refresh the view's layout. To be overriden in children views for actual layouting.
     */
    public void refreshLayout() {
    }
    
    /**
     * Resetting puts the origin 5 pixels in, not at the initial 0.
     */
    public final void resetOriginX() {
        originX = 5.0f;
    }
    
    public final void resetOriginY() {
        originY = 5.0f;
    }
    
    public final boolean isActive() {
        return active;
    }
    
    public final void activate() {
        active = true;
    }
    
    public static Paint getSharedPaint() {
        return sharedPaint;
    }
    
    public final float getOriginX() {
        return originX;
    }
    
    public final float getOriginY() {
        return originY;
    }
}
