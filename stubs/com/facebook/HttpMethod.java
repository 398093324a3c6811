// Stand-in for the Facebook Android SDK 3.x HttpMethod (no network; see Graph).
package com.facebook;

/**
 * The method of a graph request.
 */
public enum HttpMethod {
	GET, POST
}
