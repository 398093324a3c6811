// Stand-in for the Deezer Android SDK's DeezerError (the error of a Deezer request).
package com.deezer.sdk.network.request.event;

/**
 * An error returned by the Deezer service.
 */
public class DeezerError extends Exception {

	private static final long serialVersionUID = 1L;
}
