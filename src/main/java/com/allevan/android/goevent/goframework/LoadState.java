/*
 * Pairs each load state of a loader-backed list with a StatefulView state code.
 */
package com.allevan.android.goevent.goframework;

enum LoadState {

	NONE(666), LOADING(669), ERROR(668);

	int messageId;

	private LoadState(final int pMessageId) {
		messageId = pMessageId;
	}
}
