/*
 * Shows a preview of a link post (name, caption, description, picture) with an editable message,
 * and posts it to the user's Facebook feed. createIntent packs the post fields into an "ARGS"
 * bundle that onCreateView reads back. That same bundle goes to ShareClickListener, which adds the
 * message and starts the login and post flow through FacebookSessionManager. postTask and
 * progressDialog are shared with PostSessionCallback and PostFeedResponseCallback, which start,
 * show, clear and dismiss them.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.RequestAsyncTask;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.util.Arrays;
import java.util.List;

/**
 * Showing the facebook share dialog.
 * 
 */
public class FacebookShareFragment extends GoFragment {

	/**
	 * Permissions used to post.
	 */
	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

	RequestAsyncTask postTask;
	RequestAsyncTask profileTask;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps postTask and profileTask across configuration changes, so a
		// rebuilt view can tell that a post is still running.
		setRetainInstance(true);
	}

	/**
	 * Creates an {@link Intent} for the specified data.
	 * 
	 * @param context
	 *            the {@link Context}
	 * @param name
	 *            the name
	 * @param caption
	 *            the caption
	 * @param link
	 *            the link
	 * @param picture
	 *            the picture url
	 * @param message
	 *            the message to use to start the share
	 * @return an {@link Intent}
	 */
	public static final Intent createIntent(final Context context, final CharSequence name, final CharSequence caption, final String link, final String picture, final String message) {
		final Bundle extras = new Bundle();
		final Intent intent = UriRouter.themedFragmentIntent(context, FacebookShareFragment.class, extras);
		intent.putExtra("com.allevan.android.goevent.activity.EXTRA_TITLE", StringResources.getInstance(context).getString(8101));
		// These keys are the feed post parameters; PostSessionCallback later sends this bundle,
		// with the added "message", as is to "me/feed".
		final Bundle package1 = new Bundle();
		if (!TextUtils.isEmpty(name)) {
			package1.putString("name", name.toString());
		}
		if (!TextUtils.isEmpty(null)) {
			package1.putString("description", ((String) null).toString());
		}
		if (!TextUtils.isEmpty(caption)) {
			// The caption is stored in its StreamUtils.escape form, and onCreateView shows that
			// stored form.
			package1.putString("caption", StreamUtils.escape(caption.toString()));
		}
		if (!TextUtils.isEmpty(link)) {
			package1.putString("link", link);
		}
		// The URL is trimmed only for the test: a whitespace-only picture is dropped, but a kept
		// one is stored untrimmed.
		if ((picture != null) && !TextUtils.isEmpty(picture.trim())) {
			package1.putString("picture", picture);
		}
		extras.putBundle("ARGS", package1);
		// With an empty message no extra is added, so onCreateView gets null and the EditText
		// starts empty.
		if (!TextUtils.isEmpty(message)) {
			extras.putString("com.allevan.android.goevent.extra.ARGS_MESSAGE", message);
		}
		return intent;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.facebook_share, container, false);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The arguments must hold the "ARGS" bundle built by createIntent; if they don't, package1
		// is null and the reads below throw.
		final Bundle package1 = getArguments().getBundle("ARGS");

		final FacebookSessionManager facebookSessionHelper = FacebookSessionManager.getInstance(getActivity());

		final String name = package1.getString("name");
		final String caption = package1.getString("caption");
		final String description = package1.getString("description");
		final String picture = package1.getString("picture");

		final TextView titleTextView = (TextView) view.findViewById(R.id.facebook_title);
		// Each preview view is shown only when its field is non-empty, so for missing fields the
		// layout's own visibility applies.
		if (!TextUtils.isEmpty(name)) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(name);
		}

		final TextView captionTextView = (TextView) view.findViewById(R.id.facebook_caption);
		if (!TextUtils.isEmpty(caption)) {
			captionTextView.setVisibility(View.VISIBLE);
			captionTextView.setText(caption);
		}

		final TextView descriptionTextView = (TextView) view.findViewById(R.id.facebook_description);
		if (!TextUtils.isEmpty(description)) {
			descriptionTextView.setVisibility(View.VISIBLE);
			descriptionTextView.setText(description);
		}

		final AsyncImageView imageImageView = (AsyncImageView) view.findViewById(R.id.facebook_image);
		if (!TextUtils.isEmpty(picture)) {
			imageImageView.setVisibility(View.VISIBLE);
			imageImageView.a(picture);
		}

		final String message = getArguments().getString("com.allevan.android.goevent.extra.ARGS_MESSAGE");
		final EditText editText = (EditText) view.findViewById(R.id.facebook_message_value);
		editText.setText(message);

		final StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());

		final Button ok = (Button) view.findViewById(R.id.facebook_share);
		ok.setText(stringResources.getString(100));
		// package1 is the same Bundle the listener fills with the message on click, so it is the
		// live post payload.
		ok.setOnClickListener(new ShareClickListener(this, package1, facebookSessionHelper));

		// With read=false no new session is built. Only an open session reaches
		// ProfileSessionCallback.onSessionOpened. A missing session goes to notifyFailure and an
		// unopened one to notifyError, and both call logout. The call also cancels any pending
		// login callback.
		facebookSessionHelper.login(getActivity(), false, new ProfileSessionCallback(this, facebookSessionHelper, view));

		final Button cancel = (Button) view.findViewById(R.id.facebook_cancel);
		cancel.setText(stringResources.getString(101));
		cancel.setOnClickListener(new CancelClickListener(this));

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(1218));
		progressDialog.setOnCancelListener(new CancelDialogListener(this));
		// If the view is rebuilt during a post, the dialog is shown again, because the retained
		// postTask stays set until PostFeedResponseCallback clears it.
		if ((postTask != null) && !postTask.isCancelled()) {
			progressDialog.show();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// With the field null, PostFeedResponseCallback's null check skips the dialog of a view
		// that is gone.
		progressDialog = null;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getInstance creates the singleton if none exists yet, before the result is forwarded.
		FacebookSessionManager.getInstance(getActivity());
		// The result goes to the active Facebook session, which is how its login and permission
		// screens report back.
		FacebookSessionManager.onActivityResult(getActivity(), requestCode, resultCode, data);
	}

	@Override
	public final String getScreenName() {
		return "/social/facebook/share";
	}
}
