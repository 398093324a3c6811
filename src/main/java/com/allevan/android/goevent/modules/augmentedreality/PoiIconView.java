/*
 * Radar icon placed by polar offset from a centre: onDraw centres the bitmap at (centerX -
 * radius·sin(angle), centerY - radius·cos(angle)), and only while active, which the constructor
 * sets.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class PoiIconView extends BaseRadarView {

    /**
     * Center of the display
     */
    private double centerX, centerY;

    /**
     * Distance from the center of the display
     */
    private double radius;

    /**
     * Bearing angle in radians
     */
    private double angle;

    /**
     * Icon to draw
     */
    private Bitmap icon;

    public PoiIconView(final Context context, final double centerX, final double centerY,
                       final double angle, final double radius,
                       final Bitmap icon) {
        super(context);

        this.angle = angle;
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        activate();

        this.icon = icon;
    }

    @Override
    public final void refreshLayout() {
        layout((int) getOriginX(), (int) getOriginY(),
                (int) getOriginX() + icon.getWidth(),
                (int) getOriginY() + icon.getHeight());
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (isActive()) {
            // Screen y grows downward, so angle 0 puts the icon radius pixels above the centre and
            // angle π/2 puts it radius pixels to the left.
            canvas.drawBitmap(icon, (float) (centerX - radius * Math.sin(
                    angle) - icon.getWidth() / 2), (float) (centerY - radius * Math.cos(
                    angle) - icon.getHeight() / 2), getSharedPaint());
        }
    }
}
