/*
 * Loads the user's profile for the share screen's ProfilePictureView once the session is open, by
 * starting a "me" request handled by ProfileRequestCallback. Cancel, resume and error are ignored.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;
import com.allevan.android.primaverasound.R;

final class ProfileSessionCallback extends FacebookSessionCallback {

	final FacebookShareFragment fragment;
	private View view;

	ProfileSessionCallback(final FacebookShareFragment facebookShareFragment, final FacebookSessionManager facebookSessionHelper, final View view) {
		super(facebookSessionHelper);
		fragment = facebookShareFragment;
		this.view = view;
	}

	@Override
	public final void onCancelled(final Context context) {
	}

	@Override
	public final void onResumed(final Context context) {
	}

	@Override
	public final void onError(final Context context) {
	}

	@Override
	public final void onSessionOpened(final Context context, final Session session) {
		final ProfilePictureView profilePictureView = (ProfilePictureView) view.findViewById(R.id.facebook_profile);
		// The request starts only when the fragment holds no profileTask and the view has no
		// profile id yet, so repeated session-open calls don't start duplicate requests.
		if ((fragment.profileTask == null) && (profilePictureView.getProfileId() == null)) {
			final Request request = Request.newMeRequest(session, new ProfileRequestCallback(this, profilePictureView));
			// The fragment retains its instance, so this task reference survives configuration
			// changes.
			fragment.profileTask = new RequestAsyncTask(request);
			fragment.profileTask.execute();
		}
	}
}
