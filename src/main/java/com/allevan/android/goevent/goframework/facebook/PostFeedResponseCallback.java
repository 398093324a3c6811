/*
 * Handles the answer to the "me/feed" post started by PostSessionCallback. It clears the
 * fragment's postTask and closes the progress dialog. On error it shows a message that
 * ShareData.errorMessage picks from the error category; on success it shows a confirmation and
 * finishes the hosting activity. It reaches the fragment through
 * postListener.shareListener.fragment.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.app.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

final class PostFeedResponseCallback implements Request.Callback {

	private PostSessionCallback postListener;
	private Context context;

	PostFeedResponseCallback(final PostSessionCallback postSessionCallback, Context context) {
		postListener = postSessionCallback;
		this.context = context;
	}

	@Override
	public final void onCompleted(final Response response) {
		// Clearing postTask first means a rebuilt view won't show the dialog again, since
		// onCreateView shows it only while postTask is set.
		PostFeedResponseCallback.this.postListener.shareListener.fragment.postTask = null;
		if (PostFeedResponseCallback.this.postListener.shareListener.fragment.progressDialog != null) {
			PostFeedResponseCallback.this.postListener.shareListener.fragment.progressDialog.dismiss();
		}
		final FacebookRequestError error = response.getError();
		if (error != null) {
			String errorMessage = ShareData.errorMessage(context, error.getCategory());
			android.support.v4.content.c.showShortToast(context, errorMessage, 0);
		} else {
			final JSONObject jsonObject = response.getGraphObject().getInnerJSONObject();
			try {
				jsonObject.getString("id");
			} catch (JSONException e) {
				Log.i("FacebookShareFragment", "JSON error " + e.getMessage());
			}

			android.support.v4.content.c.showShortToast(context, StringResources.getInstance(context).getString(7426), -1);

			// The activity is null when the fragment is detached, and then only the toast appears.
			final Activity activity = PostFeedResponseCallback.this.postListener.shareListener.fragment.getActivity();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
