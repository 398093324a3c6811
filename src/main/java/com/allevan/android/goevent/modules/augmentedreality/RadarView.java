/*
 * Draws a radar widget: a background bitmap, a vision overlay on top of it, and one icon for each
 * visible point of interest. updatePois rebuilds the icon list from the markers on each call, and
 * onDraw paints the layers in that order. For any orientation other than portrait, the layers are
 * rotated about the background's center. The background bitmap's size sets the view bounds in
 * refreshLayout and the scale used to place icons, so it must be decoded before either runs.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Radar used to place points of interest.
 */
public final class RadarView extends BaseRadarView {

    /**
     * The background also fixes the radar's size: its width is the scale that updatePois uses to
     * place icons.
     */
    private Bitmap backgroundBitmap;
    private Bitmap visionBitmap;
    private Bitmap poiBitmap;

    private Resources resources = getResources();

    private Orientation orientation = Orientation.PORTRAIT;

    /**
     * Rebuilt from scratch on each updatePois call and drawn in list order over the two bitmaps.
     */
    private List<PoiIconView> pois = new ArrayList<PoiIconView>();

    public RadarView(Context context) {

        super(context);

        // Holds reference to radar bitmap for retrieving radius.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.ar_radar_background);

        visionBitmap = BitmapFactory.decodeResource(resources, R.drawable.ar_radar_vision);
        poiBitmap = BitmapFactory.decodeResource(resources, R.drawable.ar_radar_poi);
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();

        pois.clear();

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        
        if (visionBitmap != null) {
            visionBitmap.recycle();
        }
        
        if (poiBitmap != null) {
            poiBitmap.recycle();
        }
    }

    public void updatePois(double azimuth, double maxdistance, Collection<PoiMarkerView> pois) {

        // Old icons are dropped first, so a null collection or a collection with no visible labels
        // leaves the radar with no icons.
        this.pois.clear();
        
        int lengthX = backgroundBitmap.getWidth();

        if (pois != null) {
            for (PoiMarkerView marker : pois) {
                if (marker.isLabelVisible()) {

                    // Angle relative to the current heading. A negative result gets 2π added once:
                    // azimuth 0.5 and bearing 1.0 give -0.5, which is stored as about 5.78
                    // radians.
                    double normalizedAngle = azimuth - marker.getBearing();
                    // Distance as a fraction of maxdistance; a zero maxdistance makes this double
                    // division give an infinite or NaN fraction.
                    double normalizedDistance = marker.getDistance() / maxdistance;

                    if (normalizedAngle < 0) {
                        normalizedAngle = 2 * Math.PI + normalizedAngle;
                    }

                    // All icons share a center at the origin plus half the background width on
                    // both axes, with lengthX / 2 computed in integer math. The radius is 2/5 of
                    // the width times the fraction, so with width 200, origin 5 and distance 500
                    // of 1000 the center is 105,105 and the radius is 40.
                    this.pois.add(new PoiIconView(getContext(), getOriginX() + lengthX / 2,
                            getOriginY() + lengthX / 2, normalizedAngle, 2 * normalizedDistance
                                    * lengthX / 5, poiBitmap));
                }
            }                      
        }
    }

    @Override
    public void refreshLayout() {
        // Bounds start at the origin and take the background bitmap's width and height.
        layout((int) getOriginX(), (int) getOriginY(), (int) getOriginX() + backgroundBitmap.getWidth(),
                (int) getOriginY() + backgroundBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (isActive() && backgroundBitmap != null) {

            // save and the matching restore keep the rotation from carrying over to later drawing
            // on the same canvas.
            canvas.save();
            
            // Rotate canvas only when the view is non-portrait.
            if (orientation != Orientation.PORTRAIT) {
                // The pivot is the background's center in canvas coordinates, so the bitmaps and
                // icons turn in place.
                canvas.rotate((float) Math.toDegrees(orientation.getAngle()), getLeft()
                        + backgroundBitmap.getWidth() / 2, getTop() + backgroundBitmap.getHeight() / 2);
            }
            
            // Draw radar background.
            canvas.drawBitmap(backgroundBitmap, getLeft(), getTop(), getSharedPaint());
            
            // Draw vision cone.
            canvas.drawBitmap(visionBitmap, getLeft(), getTop(), getSharedPaint());

            // Draw points of interests.
            for (PoiIconView poi : pois) {
                // Icons are drawn after the vision overlay, so they appear on top of it.
                poi.draw(canvas);
            }

            canvas.restore();
        }
    }
}
