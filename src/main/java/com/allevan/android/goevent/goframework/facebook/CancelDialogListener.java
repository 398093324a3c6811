/*
 * When the progress dialog is cancelled, this stops the fragment's running post task and dismisses
 * the dialog.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog cancels the running post.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {

	private final FacebookShareFragment fragment;

	CancelDialogListener(final FacebookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		// cancel(true) may interrupt a running task. Clearing postTask afterwards means a later
		// cancel finds nothing left to stop.
		if (fragment.postTask != null) {
			fragment.postTask.cancel(true);
			fragment.postTask = null;
		}
		dialog.dismiss();
	}
}
