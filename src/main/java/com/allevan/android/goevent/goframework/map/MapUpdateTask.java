package com.allevan.android.goevent.goframework.map;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.allevan.android.goevent.goframework.app.MapController;

/**
 * Downloads one map in the background and reports to the listener, unless it was detached.
 */
public class MapUpdateTask extends AsyncTask<Void, Void, Boolean> {

	private final Context context;
	private final int mapId;
	private MapUpdateListener listener;

	public MapUpdateTask(final FragmentActivity activity, final MapUpdateListener listener, final int mapId) {
		this.context = activity.getApplicationContext();
		this.listener = listener;
		this.mapId = mapId;
	}

	/**
	 * The result is dropped from now on.
	 */
	public final void detachListener() {
		listener = null;
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		return MapController.getInstance(context).fetchMap(context, mapId);
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		if (listener != null) {
			if (success) {
				listener.onMapUpdateFinished();
			} else {
				listener.onMapUpdateFailed();
			}
		}
	}
}
