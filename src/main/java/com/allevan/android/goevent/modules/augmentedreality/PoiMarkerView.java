package com.allevan.android.goevent.modules.augmentedreality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;

/**
 * Simple view for displaying a Point Of Interest on camera preview screen
 */
@SuppressLint("ViewConstructor")
public final class PoiMarkerView extends View implements Comparable {

	/**
	 * Scales all colors by the same "dark" factor, except alpha which is kept unchanged.
	 */
	static final ColorFilter dimFilter;
	
	/**
	 * Whether the POI is active
	 */
	private boolean active = true;

	/**
	 * Horizontal screen position in pixels
	 */
	private int screenX;

	/**
	 * Vertical screen position in pixels
	 */
	private int screenY;

	/**
	 * Orientation used to draw the POI label.
	 */
	private Orientation orientation = Orientation.PORTRAIT;

	/**
	 * Scale factor for icon and label
	 */
	private float scale = 1f;

	/**
	 * Paint style for icon
	 */
	private Paint iconPaint = null;

	/**
	 * Paint style for label
	 */
	private Paint labelPaint = null;

	/**
	 * Whether the POI label is highlighted
	 */
	private boolean highlighted = false;

	/**
	 * Whether POI label is visible
	 */
	private boolean labelVisible = true;
	
	static {
	    // Scales the red, green and blue channels by 0.7 and keeps alpha, so a channel value of
	    // 200 becomes 140.
	    final ColorMatrix cm = new ColorMatrix();
        // 0.7 : the darker the less bright
        cm.setScale(0.7f, 0.7f, 0.7f, 1f);
        dimFilter = new ColorMatrixColorFilter(cm);
	}

	/**
	 * Compare two POI based on their distance
	 */
	@Override
	public final int compareTo(final Object another) {
		// Throws ClassCastException for anything that is not a PoiMarkerView. Closer POIs sort
		// first.
		final PoiMarkerView mv = (PoiMarkerView) another;
		return Double.compare(poi.getDistance(), mv.poi.getDistance());
	}
	
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        if (iconBitmap != null && iconBitmap != sourceBitmap) {
            iconBitmap.recycle();
        }
    }
	
	/**
	 * Rectangle for bounding drawn text
	 */
	private Rect textBounds = new Rect();

	/**
	 * Instance of {@link Poi} displayed by this view
	 */
	private Poi poi;

	/**
	 * Source bitmap the icon is created from
	 */
	private Bitmap sourceBitmap;

	/**
	 * The main Poi bitmap
	 */
	private Bitmap iconBitmap;

	public PoiMarkerView(final Context context, final Poi poi, final Bitmap iconBitmap) {
		super(context);
		iconPaint = PaintCache.getAntiAliasPaint();
		labelPaint = PaintCache.getBulletPaint(context);
		this.poi = poi;
		// sourceBitmap is still null here, so any non-null argument always builds the icon.
		if (iconBitmap != sourceBitmap) {
			sourceBitmap = iconBitmap;
			updateIconBitmap();
		}
	}

	public final Poi getPoi() {
		return poi;
	}

	/**
	 * @return Whether POI label is currently visible
	 */
	public final boolean isLabelVisible() {
		return labelVisible;
	}

	/**
	 * @return Whether the POI is active
	 */
	public final boolean isActive() {
		return active;
	}
	
    /**
     * Sets the active state of Poi
     * 
     * @param activate Whether the Poi should be active
     */
    public final void setActive(final boolean activate) {
        this.active = activate;
    }
	
    /**
     * Toggle POI label visibility on
     */
	public final void showLabel() {
		labelVisible = true;
	}

	/**
	 * @return True if POI label is highlighted, false otherwise
	 */
	public final boolean isHighlighted() {
		return highlighted;
	}
	
	/**
	 * Set POI label to be hightlighted
	 */
	public final void highlight() {
	    highlighted = true;
	}

	@Override
	public final void setSelected(final boolean selected) {
		super.setSelected(selected);
		// Deselecting also clears the highlight. Selecting switches the icon to the filtered
		// paint.
		if (!selected) {
			iconPaint = PaintCache.getAntiAliasPaint();
			highlighted = false;
		} else {
			iconPaint = PaintCache.getFilteredPaint();
		}
	}

	public final void setScreenX(final int x) {
		this.screenX = x;
	}

	public final int getScreenX() {
		return screenX;
	}

	public final void setScreenY(final int y) {
		this.screenY = y;
	}

	public final int getScreenY() {
		return screenY;
	}
	
	/**
	 * @param scale New scale factor used when drawing icon bitmap
	 */
	public final void setScale(final float scale) {
	    // The icon is rebuilt only when the scale actually changes, so repeated calls with the
	    // same scale allocate nothing.
	    if (scale != this.scale) {
	        this.scale = scale;
	        updateIconBitmap();
	    }
	}
    
    /**
     * Checks if the source bitmap and icon bitmap need updating and does so if needed
     */
    private void updateIconBitmap() {
        // Skips a missing or recycled source. The old icon is recycled unless it is the shared
        // source itself.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            if (iconBitmap != null && iconBitmap != sourceBitmap) {
                iconBitmap.recycle();
            }
            if (scale == 1f) {
                iconBitmap = Bitmap.createBitmap(sourceBitmap);
            } else {
                // Clamped to at least 1 px, so a 40 px source at scale 0.01 gives 1 px rather than
                // 0.
                final int width = Math.max((int) (sourceBitmap.getWidth() * scale), 1);
                final int height = Math.max((int) (sourceBitmap.getHeight() * scale), 1);
                iconBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            }
        }
    }
    
    /**
     * @return Currently active Poi iconBitmap, already scaled
     */
    public final Bitmap getIconBitmap() {
        return iconBitmap;
    }
    
	/**
	 * Update location of the Poi
	 * @param location An accurate location of the Poi
	 */
	public final void updateLocation(final Location location) {
		poi.updateLocation(location);
	}

	/**
	 * @return Distance of Poi from its current location in meters
	 */
	public final double getDistance() {
		return poi.getDistance();
	}
	
	/**
	 * Set distance to Poi
	 * @param distance New distance in meters
	 */
	public final void setDistance(final double distance) {
		poi.setDistance(distance);
	}

	/**
	 * @return Bearing to Poi from current location
	 */
	public final double getBearing() {
		return poi.getBearing();
	}

	/**
	 * @return Stored location of Poi on map
	 */
	public final Location getLocation() {
		return poi.getLocation();
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		if (iconBitmap.isRecycled() || !poi.isVisible() || !labelVisible) {
			return;
		}
		
		if (iconBitmap.isRecycled()) {
			return;
		}

		canvas.save();

		// Rotates about the marker point: 180° for PORTRAIT_REVERSE, 90° for LANDSCAPE and -90°
		// for LANDSCAPE_REVERSE. PORTRAIT is not rotated.
		switch (orientation) {
			case PORTRAIT_REVERSE:
				canvas.rotate((float) Math.toDegrees(Math.PI), screenX, screenY);
				break;
			case LANDSCAPE:
				canvas.rotate((float) Math.toDegrees(Math.PI / 2), screenX, screenY);
				break;
			case LANDSCAPE_REVERSE:
				canvas.rotate(-(float) Math.toDegrees(Math.PI / 2), screenX, screenY);
				break;
		}

		// Draw icon
		canvas.drawBitmap(iconBitmap, screenX - iconBitmap.getWidth() / 2,
				screenY - iconBitmap.getHeight() / 2, iconPaint);

		// The inner save keeps the label scaling from affecting super.onDraw. Each save is paired
		// with one of the two restores below.
		canvas.save();
		// Measure the label
		labelPaint.getTextBounds(poi.getTitle(), 0, poi.getTitle().length(), textBounds);

		// Draw text
		canvas.scale(scale * 2f, scale * 2f, screenX, screenY);
		// The text is drawn at twice the icon scale, so scale 0.5 gives unscaled text. Because the
		// canvas is scaled about the marker point, the measured bounds still center the label
		// there.
		canvas.drawText(poi.getTitle(), screenX - textBounds.width() / 2,
				screenY + textBounds.height() / 2, labelPaint);
		canvas.restore();
		super.onDraw(canvas);
		canvas.restore();
	}
}
