package com.allevan.android.goevent.modules.augmentedreality;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Overlay drawn above the camera preview: the point of interest markers placed by the
 * {@link ArController}, farthest first, and the radar in the top left corner.
 */
public class ARView extends View {

    private final List<PoiMarkerView> pois = new ArrayList<PoiMarkerView>();
    private RadarView radar;
    private double azimuth;
    private double maxDistance = 1;

    public ARView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        radar = new RadarView(context);
        radar.resetOriginX();
        radar.resetOriginY();
    }

    /**
     * Takes the markers with their screen positions already set, the device azimuth in radians
     * and the largest distance shown on the radar, then redraws.
     */
    final void update(final List<PoiMarkerView> markers, final double azimuth, final double maxDistance) {
        pois.clear();
        pois.addAll(markers);
        // Nearest first, so drawing in reverse puts the nearest markers on top.
        Collections.sort(pois);
        this.azimuth = azimuth;
        this.maxDistance = maxDistance;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (int i = pois.size() - 1; i >= 0; i--) {
            pois.get(i).draw(canvas);
        }
        radar.updatePois(azimuth, maxDistance, pois);
        radar.refreshLayout();
        radar.draw(canvas);
    }
}
