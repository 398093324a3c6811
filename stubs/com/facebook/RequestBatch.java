// Stand-in for the Facebook Android SDK 3.x RequestBatch (no network; see Graph).
package com.facebook;

import java.util.ArrayList;

/**
 * Requests that run together, in order, in one RequestAsyncTask.
 */
public class RequestBatch extends ArrayList<Request> {

	private static final long serialVersionUID = 1L;
}
