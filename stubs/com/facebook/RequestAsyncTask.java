// Stand-in for the Facebook Android SDK 3.x RequestAsyncTask (no network; see Graph).
package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs requests in the background, then hands each callback its Response on the main thread. A
 * cancelled task calls no callback.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {

	private final List<Request> requests;

	public RequestAsyncTask(final Request... requests) {
		this.requests = Arrays.asList(requests);
	}

	public RequestAsyncTask(final RequestBatch requests) {
		this.requests = new ArrayList<Request>(requests);
	}

	@Override
	protected List<Response> doInBackground(final Void... params) {
		final List<Response> responses = new ArrayList<Response>();
		for (final Request request : requests) {
			responses.add(request.execute());
		}
		return responses;
	}

	@Override
	protected void onPostExecute(final List<Response> responses) {
		for (int i = 0; i < requests.size(); i++) {
			requests.get(i).complete(responses.get(i));
		}
	}
}
