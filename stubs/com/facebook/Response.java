// Stand-in for the Facebook Android SDK 3.x Response (no network; see Graph).
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * The answer to one graph request: a graph object, or an error.
 */
public final class Response {

	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(final GraphObject graphObject, final FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
