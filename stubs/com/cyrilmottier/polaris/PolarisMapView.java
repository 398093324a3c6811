// Stand-in for Polaris' PolarisMapView (Cyril Mottier's map library over Google Maps v1): a plain view with a marker per annotation and the user's location, no tiles.
package com.cyrilmottier.polaris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A map of annotations on a plain ground. A tap on a marker selects its annotation and shows its
 * callout; a tap elsewhere deselects it; a click on the callout is reported as a click on the
 * annotation.
 */
public class PolarisMapView extends FrameLayout {

	/** The smallest span shown, in microdegrees (about 500 m of latitude). */
	private static final int MIN_SPAN = 4500;

	private final List<Annotation> annotations = new ArrayList<Annotation>();
	private final MapCalloutView calloutView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private Drawable marker;
	private o regionListener;
	private p selectionListener;
	private int selected = -1;
	private boolean userTracking;
	private Location userLocation;
	/** The region shown, in microdegrees. */
	private int north = MIN_SPAN / 2;
	private int south = -MIN_SPAN / 2;
	private int east = MIN_SPAN / 2;
	private int west = -MIN_SPAN / 2;

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(final Location location) {
			userLocation = location;
			invalidate();
		}
	};

	public PolarisMapView(final Context context, final String apiKey) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		setBackgroundColor(0xFFE8E4D8);
		calloutView = new MapCalloutView(context);
		calloutView.setVisibility(View.GONE);
		calloutView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((selected >= 0) && (selectionListener != null)) {
					selectionListener.onAnnotationClicked(PolarisMapView.this, calloutView, selected, annotations.get(selected));
				}
			}
		});
		addView(calloutView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Follows the user's location: it is drawn on the map and known to c() and h() while the map
	 * is started.
	 */
	public void d() {
		userTracking = true;
	}

	public void a(final o listener) {
		regionListener = listener;
	}

	public void a(final p listener) {
		selectionListener = listener;
	}

	/**
	 * Replaces the annotations, each drawn with the marker, its point at the bottom centre.
	 */
	public void a(final List<? extends Annotation> newAnnotations, final Drawable newMarker) {
		deselect();
		annotations.clear();
		annotations.addAll(newAnnotations);
		marker = newMarker;
		if (marker != null) {
			marker.setBounds(-markerWidth() / 2, -markerHeight(), markerWidth() - (markerWidth() / 2), 0);
		}
		invalidate();
	}

	/**
	 * Shows the region that holds every annotation.
	 */
	public void i() {
		if (annotations.isEmpty()) {
			return;
		}
		int top = Integer.MIN_VALUE;
		int bottom = Integer.MAX_VALUE;
		int right = Integer.MIN_VALUE;
		int left = Integer.MAX_VALUE;
		for (final Annotation annotation : annotations) {
			top = Math.max(top, annotation.point.getLatitudeE6());
			bottom = Math.min(bottom, annotation.point.getLatitudeE6());
			right = Math.max(right, annotation.point.getLongitudeE6());
			left = Math.min(left, annotation.point.getLongitudeE6());
		}
		final int latitudeMargin = Math.max(MIN_SPAN - (top - bottom), 0) / 2;
		final int longitudeMargin = Math.max(MIN_SPAN - (right - left), 0) / 2;
		north = top + latitudeMargin;
		south = bottom - latitudeMargin;
		east = right + longitudeMargin;
		west = left - longitudeMargin;
		requestLayout();
		invalidate();
		if (regionListener != null) {
			regionListener.onRegionChanged(this);
			regionListener.onRegionChangeConfirmed(this);
		}
	}

	/**
	 * Starts following the user's location, if d() asked for it.
	 */
	public void a() {
		if (userTracking) {
			final LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
			try {
				for (final String provider : manager.getProviders(true)) {
					final Location last = manager.getLastKnownLocation(provider);
					if ((last != null) && ((userLocation == null) || (last.getTime() > userLocation.getTime()))) {
						userLocation = last;
					}
					manager.requestLocationUpdates(provider, 10000L, 10f, locationListener);
				}
			} catch (final SecurityException e) {
				// Without the location permission the user's location stays unknown.
			}
		}
	}

	/**
	 * Stops following the user's location.
	 */
	public void b() {
		((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	/**
	 * @return whether the user's location is known
	 */
	public boolean c() {
		return userLocation != null;
	}

	/**
	 * @return the user's location, or <code>null</code>
	 */
	public GeoPoint h() {
		return (userLocation == null) ? null : new GeoPoint((int) (userLocation.getLatitude() * 1E6), (int) (userLocation.getLongitude() * 1E6));
	}

	private int markerWidth() {
		return ((marker != null) && (marker.getIntrinsicWidth() > 0)) ? marker.getIntrinsicWidth() : (int) (24 * density);
	}

	private int markerHeight() {
		return ((marker != null) && (marker.getIntrinsicHeight() > 0)) ? marker.getIntrinsicHeight() : (int) (32 * density);
	}

	private int padding() {
		return markerHeight();
	}

	private int x(final GeoPoint point) {
		return padding() + (int) (((long) (point.getLongitudeE6() - west) * (getWidth() - (2 * padding()))) / Math.max(1, east - west));
	}

	private int y(final GeoPoint point) {
		return padding() + (int) (((long) (north - point.getLatitudeE6()) * (getHeight() - (2 * padding()))) / Math.max(1, north - south));
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (int k = 0; k < annotations.size(); k++) {
			if (k != selected) {
				drawMarker(canvas, annotations.get(k).point);
			}
		}
		// The selected marker is drawn last, over the others.
		if (selected >= 0) {
			drawMarker(canvas, annotations.get(selected).point);
		}
		final GeoPoint user = h();
		if (user != null) {
			paint.setColor(0xFF2A7DE1);
			canvas.drawCircle(x(user), y(user), 6 * density, paint);
		}
	}

	private void drawMarker(final Canvas canvas, final GeoPoint point) {
		if (marker == null) {
			paint.setColor(0xFFD0392B);
			canvas.drawCircle(x(point), y(point) - (markerWidth() / 2), markerWidth() / 2, paint);
		} else {
			canvas.save();
			canvas.translate(x(point), y(point));
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int hit = -1;
			for (int k = annotations.size() - 1; (k >= 0) && (hit < 0); k--) {
				final GeoPoint point = annotations.get(k).point;
				final Rect bounds = new Rect(x(point) - (markerWidth() / 2), y(point) - markerHeight(), x(point) + (markerWidth() / 2), y(point));
				if (bounds.contains((int) event.getX(), (int) event.getY())) {
					hit = k;
				}
			}
			if (hit < 0) {
				deselect();
			} else if (hit != selected) {
				select(hit);
			}
		}
		return true;
	}

	private void select(final int index) {
		deselect();
		selected = index;
		calloutView.show(annotations.get(index));
		if (selectionListener != null) {
			selectionListener.onAnnotationSelected(this, calloutView, index, annotations.get(index));
		}
		requestLayout();
		invalidate();
	}

	private void deselect() {
		if (selected >= 0) {
			final int index = selected;
			selected = -1;
			calloutView.setVisibility(View.GONE);
			if (selectionListener != null) {
				selectionListener.onAnnotationDeselected(this, calloutView, index, annotations.get(index));
			}
			invalidate();
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (selected >= 0) {
			final GeoPoint point = annotations.get(selected).point;
			final int width = calloutView.getMeasuredWidth();
			final int height = calloutView.getMeasuredHeight();
			final int calloutLeft = Math.max(0, Math.min(getWidth() - width, x(point) - (width / 2)));
			final int calloutBottom = y(point) - markerHeight();
			calloutView.layout(calloutLeft, calloutBottom - height, calloutLeft + width, calloutBottom);
		}
	}
}
