/*
 * Runs the post step of the share flow. When the session opens, it checks publish permission with
 * the inherited hasPublishPermissions and posts the args bundle to "me/feed". If that check starts
 * a permission request instead, nothing is posted here, and onResumed posts once it runs with an
 * opened session. Cancel and error both show the same failure message.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.app.StringResources;

final class PostSessionCallback extends FacebookSessionCallback {

	final ShareClickListener shareListener;

	PostSessionCallback(final ShareClickListener sharePackageListener, final FacebookSessionManager facebookSessionHelper) {
		super(facebookSessionHelper);
		this.shareListener = sharePackageListener;
	}

	@Override
	public final void onCancelled(final Context context) {
		PostSessionCallback.showError(context);
	}

	@Override
	public final void onResumed(final Context context) {
		final Session session = Session.getActiveSession();
		// Posts only when an active session exists and is open; otherwise it does nothing and
		// shows no message.
		if (session != null) {
			if (session.isOpened()) {
				postToFeed(session, context);
			}
		}
	}

	@Override
	public final void onError(final Context context) {
		showError(context);
	}

	private static void showError(final Context context) {
		String errorMessage = StringResources.getInstance(context).getString(4802, new Object[] { StringResources.getInstance(context).getString(1021) });
		android.support.v4.content.c.showShortToast(context, errorMessage, 0);
	}

	@Override
	public final void onSessionOpened(final Context context, final Session session) {
		if (session != null) {
			android.support.v4.content.c.showShortToast(context, StringResources.getInstance(context).getString(7422), -1);
			if (hasPublishPermissions(shareListener.fragment.getActivity(), session, FacebookShareFragment.PUBLISH_PERMISSIONS)) {
				postToFeed(session, context);
			}
		}
	}

	private void postToFeed(final Session session, final Context context) {
		PostFeedResponseCallback callback = new PostFeedResponseCallback(this, context);

		Request request = new Request(session, "me/feed", shareListener.args, HttpMethod.POST, callback);

		// postTask is kept on the fragment so that PostFeedResponseCallback can clear it and
		// onCreateView can show the dialog again while the post runs.
		shareListener.fragment.postTask = new RequestAsyncTask(request);

		// The dialog is shown before execute, so it is visible for the whole request.
		shareListener.fragment.progressDialog.show();
		shareListener.fragment.postTask.execute();
	}
}
