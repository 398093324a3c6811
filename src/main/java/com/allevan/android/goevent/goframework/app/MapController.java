/*
 * Imports the maps that syncs leave as numbered folders under the resources folder's Maps
 * directory and records, in the "goevent" preferences, the data version they were imported for.
 * resume compares that stored version with SyncManager's and, on a mismatch, starts
 * MapSyncingService with a job type extra, setting fetchingMaps so later resumes return at once.
 * fetchMaps blocks while it imports every folder's map.xml through fetchMap, then stores the
 * version, clears the flag and tells the marker listeners before the reload listeners. Tiles and
 * previews are opened straight from a map's folder, while isMapAvailable asks the MapProvider.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.c;
import android.util.Log;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.map.MapSyncingService;
import com.allevan.android.goevent.goframework.map.MapXmlImporter;
import com.allevan.android.goevent.goframework.provider.MapUris;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interactive maps. Syncs bring them as files under the resources folder:
 * Maps/&lt;id&gt;/map.xml (read by {@link MapXmlImporter}), Maps/&lt;id&gt;/map.png (the preview) and
 * Maps/&lt;id&gt;/tiles/&lt;level&gt;/&lt;y&gt;_&lt;x&gt;.png. Fetching a map imports its XML into the MapProvider.
 * On resume, when the maps were not fetched for the current data version, the MapSyncingService
 * fetches them all in the background; the listeners are then told.
 */
public final class MapController {
	private static final String TAG = MapController.class.getSimpleName();

	private final Context context;
	/**
	 * Copy-on-write lists let fetchMaps iterate a snapshot while listeners are added or removed
	 * from other threads.
	 */
	private final List<ReloadListener> reloadListeners = new CopyOnWriteArrayList<ReloadListener>();
	private final List<MapMarkerListener> listeners = new CopyOnWriteArrayList<MapMarkerListener>();
	/**
	 * Volatile because fetchMaps, resume and isFetchingMaps can run on different threads.
	 */
	private volatile boolean fetchingMaps;

	public MapController(final Context context) {
		this.context = context.getApplicationContext();
	}

	public static MapController getInstance(final Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getMapController();
	}

	/**
	 * Synchronized so two resume calls cannot both pass the flag check and start the service
	 * twice.
	 */
	public final synchronized void resume() {
		final int version = SyncManager.getInstance(context).getVersion();
		// -1 is returned when no version was ever stored; e.g. stored 6 against version 7 starts a
		// fetch, stored 7 returns.
		if (fetchingMaps || context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getInt(PreferenceKeys.mapVersionKey(), -1) == version) {
			return;
		}
		fetchingMaps = true;
		context.startService(new Intent(context, MapSyncingService.class).putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 514));
	}

	/** Blocking: fetches every map, then tells the listeners. */
	public final void fetchMaps(final Context context) {
		fetchingMaps = true;
		final int version = SyncManager.getInstance(context).getVersion();
		// list() gives null when the Maps folder is missing; nothing is imported, yet the version
		// below is still stored.
		final String[] ids = new File(c.getResourcesPath(context), "Maps").list();
		if (ids != null) {
			for (final String id : ids) {
				try {
					// A folder named 12 imports map 12; names that are not integers are logged and
					// skipped.
					fetchMap(context, Integer.parseInt(id));
				} catch (final NumberFormatException e) {
					Log.e(TAG, "not a map folder: " + id);
				}
			}
		}
		// fetchMap results are not checked, so the version is stored even when some imports
		// failed, and resume does not start another fetch until the version changes.
		context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.mapVersionKey(), version).commit();
		// Cleared before the listeners run, so a listener reading isFetchingMaps sees false.
		fetchingMaps = false;
		for (final MapMarkerListener listener : listeners) {
			listener.onMapsChanged();
		}
		for (final ReloadListener listener : reloadListeners) {
			listener.reloadData();
		}
	}

	/**
	 * Blocking: imports one map's XML into the MapProvider.
	 * 
	 * @return true on success; one bad map does not keep the others out
	 */
	public final boolean fetchMap(final Context context, final int mapId) {
		final File xml = new File(getMapFolder(context, mapId), "map.xml");
		try {
			final InputStream in = new FileInputStream(xml);
			try {
				new MapXmlImporter(mapId).importMap(in, context.getContentResolver());
				return true;
			} finally {
				// If close throws, the catch below replaces the pending true with false.
				in.close();
			}
		} catch (final Exception e) {
			Log.e(TAG, "could not import " + xml, e);
			return false;
		}
	}

	public final boolean isFetchingMaps() {
		return fetchingMaps;
	}

	public final boolean isMapAvailable(final Context context, final int mapId) {
		final Cursor cursor = context.getContentResolver().query(MapUris.CONTENT_URI, new String[] { "_id" }, "_id=?",
				new String[] { Integer.toString(mapId) }, null);
		try {
			// True when the MapProvider holds at least one row with this map's _id.
			return cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final InputStream openTile(final Context context, final int mapId, final int level, final int y, final int x) throws IOException {
		// Locale.US keeps the digits ASCII; level 2, y 3, x 5 opens tiles/2/3_5.png.
		return new FileInputStream(new File(getMapFolder(context, mapId), String.format(Locale.US, "tiles/%d/%d_%d.png", level, y, x)));
	}

	public final InputStream openMapImage(final Context context, final int mapId) throws IOException {
		return new FileInputStream(new File(getMapFolder(context, mapId), "map.png"));
	}

	public final void addReloadListener(final ReloadListener listener) {
		reloadListeners.add(listener);
	}

	public final void removeReloadListener(final ReloadListener listener) {
		reloadListeners.remove(listener);
	}

	public final void addListener(final MapMarkerListener listener) {
		listeners.add(listener);
	}

	public final void removeListener(final MapMarkerListener listener) {
		listeners.remove(listener);
	}

	private static File getMapFolder(final Context context, final int mapId) {
		// Map 12 resolves to the folder Maps/12 under the resources path.
		return new File(c.getResourcesPath(context), "Maps" + File.separator + mapId);
	}
}
