package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.facebook.Session;

/**
 * The right menu's Facebook login and sync-favorites buttons: both start a Facebook login. The
 * menu shows the user through its ShareCallback, and is reloaded once the session opens.
 */
final class GoOnClickListener implements View.OnClickListener {

	private RightMenuFragment fragment;

	/**
	 * @param unused no meaning; both buttons pass 0
	 */
	GoOnClickListener(RightMenuFragment fragment, byte unused) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		final FacebookSessionManager manager = FacebookSessionManager.getInstance(fragment.getActivity());
		manager.login(fragment.getActivity(), new FacebookSessionCallback(manager) {

			@Override
			public void onSessionOpened(Context context, Session session) {
				fragment.refresh();
			}

			@Override
			public void onCancelled(Context context) {
			}

			@Override
			public void onResumed(Context context) {
			}

			@Override
			public void onError(Context context) {
			}
		});
	}
}
