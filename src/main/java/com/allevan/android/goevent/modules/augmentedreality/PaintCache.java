package com.allevan.android.goevent.modules.augmentedreality;

import android.content.Context;
import android.graphics.Paint;

import com.allevan.android.primaverasound.R;

/**
 * Convenient cache to get access to various Paint instances without constantly reallocate them.
 * Must now be called only from the UI Thread, that is from onDraw of custom views.
 */
final class PaintCache {

    /**
     * Each paint is created on first use and then reused. The null checks are not synchronized, so
     * callers must stay on the UI thread.
     */
    private static Paint antiAliasPaint = null;
    private static Paint filteredPaint = null;
    private static Paint bulletPaint = null;
    
    public static Paint getAntiAliasPaint() {
        
        if(antiAliasPaint == null) {
            antiAliasPaint = new Paint();
            antiAliasPaint.setAntiAlias(true);
        }
        
        return antiAliasPaint;
    }
    
    public static Paint getFilteredPaint() {
        
        if(filteredPaint == null) {
            // Copies the anti-alias paint before adding the dim filter, so the shared anti-alias
            // paint stays unfiltered.
            filteredPaint = new Paint(PaintCache.getAntiAliasPaint());
            filteredPaint.setColorFilter(PoiMarkerView.dimFilter);
        }
        
        return filteredPaint;
    }

    /**
     * The context is only read on the first call. Later calls return the paint built then,
     * whatever context they pass.
     */
    public static Paint getBulletPaint(Context context) {
        if(bulletPaint == null) {
            bulletPaint = new Paint();
            bulletPaint.setColor(context.getResources().getColor(R.color.ar_bullet_color));
            bulletPaint.setAntiAlias(true);
        }
        return bulletPaint;
    }
}
