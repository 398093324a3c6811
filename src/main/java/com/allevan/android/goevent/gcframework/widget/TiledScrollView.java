package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pans and zooms a tiled map from a {@link TileProvider}. Content coordinates are pixels of zoom
 * level 1; the scale is screen pixels per content pixel, and the tiles come from the smallest level
 * that is at least as large as the map on screen. Tiles load on a worker thread. Children are
 * placed by their {@link LayoutParams} at content coordinates: centered on x, with their bottom on
 * y.
 */
public class TiledScrollView extends ViewGroup {

	/**
	 * Position of a child in content coordinates.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int x;
		public int y;

		public LayoutParams(final int x, final int y) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.x = x;
			this.y = y;
		}
	}

	private static final ExecutorService tileLoader = Executors.newSingleThreadExecutor();

	private final LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(64);
	private final Set<String> pendingTiles = new HashSet<String>();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect tileRect = new Rect();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	private TileProvider tileProvider;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	private float scale;
	private int scrollOffsetX;
	private int scrollOffsetY;
	/**
	 * Raised by reloadTiles so that tiles still loading for the old map are dropped.
	 */
	private int generation;

	public TiledScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		gestureDetector = new GestureDetector(context, new PanListener());
		scaleDetector = new ScaleGestureDetector(context, new PinchListener());
	}

	public void setTileProvider(final TileProvider provider) {
		tileProvider = provider;
		reloadTiles();
	}

	/**
	 * Taps and long presses on the map are passed to this listener.
	 */
	public void setGestureListener(final GestureDetector.SimpleOnGestureListener listener) {
		gestureListener = listener;
	}

	/**
	 * Forgets the loaded tiles and shows the whole map again.
	 */
	public void reloadTiles() {
		generation++;
		tiles.evictAll();
		pendingTiles.clear();
		scale = 0;
		fitIfNeeded();
		requestLayout();
		invalidate();
	}

	private boolean hasMap() {
		// No level before the map's data is read.
		return tileProvider != null && tileProvider.getMaxZoom() >= 1 && tileProvider.getScaledWidth(1) > 0 && tileProvider.getScaledHeight(1) > 0;
	}

	private float minScale() {
		return Math.min((float) getWidth() / tileProvider.getScaledWidth(1), (float) getHeight() / tileProvider.getScaledHeight(1));
	}

	private float maxScale() {
		// Up to twice the full resolution.
		return 2f * tileProvider.getScaledWidth(tileProvider.getMaxZoom()) / tileProvider.getScaledWidth(1);
	}

	private void fitIfNeeded() {
		if (scale == 0 && hasMap() && getWidth() > 0) {
			scale = minScale();
			clampOffsets();
		}
	}

	/**
	 * Screen pixels per content (zoom level 1) pixel.
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * Screen pixels per pixel of the full resolution map.
	 */
	public float getTileScale() {
		return hasMap() ? scale * tileProvider.getScaledWidth(1) / tileProvider.getScaledWidth(tileProvider.getMaxZoom()) : scale;
	}

	public int getScrollOffsetX() {
		return scrollOffsetX;
	}

	public int getScrollOffsetY() {
		return scrollOffsetY;
	}

	/**
	 * The level the shown tiles come from.
	 */
	public int getZoomLevel() {
		if (!hasMap()) {
			return 1;
		}
		final int maxZoom = tileProvider.getMaxZoom();
		int level = 1;
		while (level < maxZoom && tileProvider.getScaledWidth(level) < scale * tileProvider.getScaledWidth(1)) {
			level++;
		}
		return level;
	}

	public void zoomIn() {
		zoomTo(scale * 2, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomOut() {
		zoomTo(scale / 2, getWidth() / 2f, getHeight() / 2f);
	}

	/**
	 * Zooms keeping the content under the given screen point in place.
	 */
	private void zoomTo(final float newScale, final float focusX, final float focusY) {
		if (!hasMap() || scale == 0) {
			return;
		}
		final float clamped = Math.max(minScale(), Math.min(maxScale(), newScale));
		final float contentX = (focusX + scrollOffsetX) / scale;
		final float contentY = (focusY + scrollOffsetY) / scale;
		scale = clamped;
		scrollOffsetX = (int) (contentX * scale - focusX);
		scrollOffsetY = (int) (contentY * scale - focusY);
		clampOffsets();
		requestLayout();
		invalidate();
	}

	/**
	 * Scrolls so that the given content point is in the middle of the view.
	 */
	public void centerOn(final int x, final int y) {
		scrollOffsetX = (int) (x * scale - getWidth() / 2f);
		scrollOffsetY = (int) (y * scale - getHeight() / 2f);
		clampOffsets();
		requestLayout();
		invalidate();
	}

	/**
	 * Keeps the map on screen; a map smaller than the view is centered.
	 */
	private void clampOffsets() {
		if (!hasMap()) {
			return;
		}
		final int maxX = (int) (tileProvider.getScaledWidth(1) * scale) - getWidth();
		final int maxY = (int) (tileProvider.getScaledHeight(1) * scale) - getHeight();
		scrollOffsetX = maxX < 0 ? maxX / 2 : Math.max(0, Math.min(maxX, scrollOffsetX));
		scrollOffsetY = maxY < 0 ? maxY / 2 : Math.max(0, Math.min(maxY, scrollOffsetY));
	}

	private void scrollMap(final float dx, final float dy) {
		scrollOffsetX += (int) dx;
		scrollOffsetY += (int) dy;
		clampOffsets();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitIfNeeded();
		if (scale != 0) {
			scale = Math.max(scale, minScale());
			clampOffsets();
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE && child.getLayoutParams() instanceof LayoutParams) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int left = (int) (lp.x * scale) - scrollOffsetX - child.getMeasuredWidth() / 2;
				final int top = (int) (lp.y * scale) - scrollOffsetY - child.getMeasuredHeight();
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (!hasMap()) {
			return;
		}
		fitIfNeeded();
		canvas.drawColor(tileProvider.getBackgroundColor());
		final int level = getZoomLevel();
		// Size on screen of one tile of this level.
		final float tileOnScreen = tileProvider.getTileSize() * scale * tileProvider.getScaledWidth(1) / tileProvider.getScaledWidth(level);
		if (tileOnScreen <= 0) {
			return;
		}
		final int firstColumn = Math.max(0, (int) (scrollOffsetX / tileOnScreen));
		final int firstRow = Math.max(0, (int) (scrollOffsetY / tileOnScreen));
		final int lastColumn = Math.min(tileProvider.getTileColumns(level) - 1, (int) ((scrollOffsetX + getWidth()) / tileOnScreen));
		final int lastRow = Math.min(tileProvider.getTileRows(level) - 1, (int) ((scrollOffsetY + getHeight()) / tileOnScreen));
		for (int row = firstRow; row <= lastRow; row++) {
			for (int column = firstColumn; column <= lastColumn; column++) {
				final Bitmap tile = getTile(level, row, column);
				if (tile != null) {
					final int left = (int) (column * tileOnScreen) - scrollOffsetX;
					final int top = (int) (row * tileOnScreen) - scrollOffsetY;
					// A tile at the map's edge may be smaller than the tile size.
					tileRect.set(left, top, left + (int) Math.ceil(tile.getWidth() * tileOnScreen / tileProvider.getTileSize()),
							top + (int) Math.ceil(tile.getHeight() * tileOnScreen / tileProvider.getTileSize()));
					canvas.drawBitmap(tile, null, tileRect, paint);
				}
			}
		}
	}

	/**
	 * Returns a loaded tile, or starts loading it and returns null.
	 */
	private Bitmap getTile(final int level, final int row, final int column) {
		final String key = level + "/" + row + "/" + column;
		final Bitmap tile = tiles.get(key);
		if (tile == null && pendingTiles.add(key)) {
			final TileProvider provider = tileProvider;
			final int loadGeneration = generation;
			tileLoader.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap loaded = provider.loadTile(level, row, column);
					post(new Runnable() {
						@Override
						public void run() {
							if (loadGeneration == generation) {
								pendingTiles.remove(key);
								if (loaded != null) {
									tiles.put(key, loaded);
									invalidate();
								}
							}
						}
					});
				}
			});
		}
		return tile;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Drags pan the map; taps and long presses go to the gesture listener.
	 */
	private final class PanListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(final MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			if (!scaleDetector.isInProgress()) {
				scrollMap(distanceX, distanceY);
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(final MotionEvent e) {
			return gestureListener != null && gestureListener.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(final MotionEvent e) {
			if (gestureListener != null) {
				gestureListener.onLongPress(e);
			}
		}
	}

	private final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}
}
