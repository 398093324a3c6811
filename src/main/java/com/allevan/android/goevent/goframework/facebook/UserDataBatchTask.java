package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Response;

import java.util.List;

/**
 * Runs the user data batch. Each request's callback stores its part; once all are done the share
 * callbacks are told of the cached data.
 */
final class UserDataBatchTask extends RequestAsyncTask {

	private final FacebookSessionManager manager;
	private final Context context;

	UserDataBatchTask(final FacebookSessionManager manager, final RequestBatch batch, final Context context) {
		super(batch);
		this.manager = manager;
		this.context = context;
	}

	@Override
	protected void onPostExecute(final List<Response> result) {
		super.onPostExecute(result);
		manager.clearBatchTask();
		manager.handleUserData(context);
	}
}
