/*
 * A background service that asks MapController to download the maps when it is started with the
 * fetch-maps job type. It ignores every other intent.
 */
package com.allevan.android.goevent.goframework.map;

import android.app.IntentService;
import android.content.Intent;

import com.allevan.android.goevent.goframework.app.MapController;

/**
 * Downloads the maps in the background when started with extra.JOB_TYPE 514.
 */
public class MapSyncingService extends IntentService {

	static final int JOB_FETCH_MAPS = 514;

	public MapSyncingService() {
		super(MapSyncingService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// The intent can be null here and is then skipped. A missing extra reads as -1, which
		// never matches 514.
		if (intent != null && intent.getIntExtra("com.allevan.android.goevent.extra.JOB_TYPE", -1) == JOB_FETCH_MAPS) {
			MapController.getInstance(this).fetchMaps(this);
		}
	}
}
