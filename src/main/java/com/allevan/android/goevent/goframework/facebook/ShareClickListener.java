package com.allevan.android.goevent.goframework.facebook;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.allevan.android.primaverasound.R;

/**
 * Starts the share flow on click. The args bundle belongs to the fragment and is changed here.
 */
final class ShareClickListener implements View.OnClickListener {

	final FacebookShareFragment fragment;
	final Bundle args;

	private FacebookSessionManager manager;
	/**
	 * @param facebookShareFragment the share fragment
	 * @param package1 the args bundle
	 * @param facebookSessionHelper the facebook session helper
	 */
	ShareClickListener(final FacebookShareFragment facebookShareFragment, final Bundle package1, final FacebookSessionManager facebookSessionHelper) {
		fragment = facebookShareFragment;
		args = package1;
		manager = facebookSessionHelper;
	}

	/**
	 * @param v the view
	 */
	@Override
	public final void onClick(final View v) {
		final EditText editText = (EditText) fragment.getView().findViewById(R.id.facebook_message_value);
		// The current text is stored as "message" in the bundle that is posted as the feed
		// parameters, so each click overwrites the previous value.
		args.putString("message", editText.getText().toString());
		// The two-argument login opens a session for reading when none is open.
		manager.login(fragment.getActivity(), new PostSessionCallback(this, manager));
	}
}
