// Stand-in for the Facebook Android SDK 3.x Request: answered by the local Graph, nothing reaches Facebook.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

/**
 * One graph request. It runs in a RequestAsyncTask, and its callback gets the Response on the
 * main thread.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod httpMethod;
	private final Callback callback;

	public Request(final Session session, final String graphPath, final Bundle parameters, final HttpMethod httpMethod, final Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = (parameters == null) ? new Bundle() : parameters;
		this.httpMethod = (httpMethod == null) ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	/**
	 * Requests the session's user ("me"); the callback gets no user when the request failed.
	 */
	public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(final Response response) {
				if (callback != null) {
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
				}
			}
		});
	}

	final Response execute() {
		return Graph.getInstance().answer(this);
	}

	final void complete(final Response response) {
		if (callback != null) {
			callback.onCompleted(response);
		}
	}
}
