package com.allevan.android.goevent.goframework.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

/**
 * Shows the picture of the user returned by the "me" request. An error leaves the view empty.
 */
final class ProfileRequestCallback implements Request.GraphUserCallback {

	private final ProfileSessionCallback sessionCallback;
	private final ProfilePictureView pictureView;

	ProfileRequestCallback(final ProfileSessionCallback sessionCallback, final ProfilePictureView pictureView) {
		this.sessionCallback = sessionCallback;
		this.pictureView = pictureView;
	}

	@Override
	public final void onCompleted(final GraphUser user, final Response response) {
		// The view belongs to the fragment's current view; skip it once the fragment is detached.
		if ((user != null) && (sessionCallback.fragment.getActivity() != null)) {
			pictureView.setProfileId(user.getId());
		}
	}
}
