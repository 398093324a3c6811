package com.allevan.android.goevent.gcframework.widget;

import android.graphics.Bitmap;

/**
 * Source of a tiled map for {@link TiledScrollView}. Zoom levels run from 1 to getMaxZoom(), the
 * full resolution; each level is half the size of the next one.
 */
public interface TileProvider {

	/**
	 * Called on a worker thread. Returns null when the tile cannot be read.
	 */
	Bitmap loadTile(int level, int y, int x);

	int getMaxZoom();

	int getTileColumns(int zoomLevel);

	int getTileRows(int zoomLevel);

	int getBackgroundColor();

	int getTileSize();

	int getScaledWidth(int zoomLevel);

	int getScaledHeight(int zoomLevel);

	int getMapId();
}
