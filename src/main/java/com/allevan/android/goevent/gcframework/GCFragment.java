/*
 * Base fragment that records whether its host has told it that it is on screen. onBecomeVisible
 * and onBecomeHidden flip one flag, which isDisplayed and ensureVisible then read. Each resume
 * refreshes the host's options menu. Both startActivity overrides launch through the host activity
 * and ask for a slide-in from the bottom when the intent carries the modal extra.
 */
package com.allevan.android.goevent.gcframework;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.SherlockFragment;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.primaverasound.R;

public class GCFragment extends SherlockFragment {

	/**
	 * This flag is changed only by onBecomeVisible and onBecomeHidden. A subclass that overrides
	 * either method without calling super leaves isDisplayed and ensureVisible reading a stale
	 * value.
	 */
	private boolean becameVisible = false;

	@Override
	public void setRetainInstance(boolean retain) {
		// Retaining is requested only for a top-level fragment. The support library rejects
		// retaining fragments that are nested in another fragment, so a nested fragment ignores
		// the call.
		if (getParentFragment() == null) {
			super.setRetainInstance(retain);
		}
	}

	public boolean isVisibleToUser() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Invalidating on every resume makes the host rebuild its options menu, so this fragment's
		// items are added or refreshed.
		getSherlockActivity().supportInvalidateOptionsMenu();
	}

	public void onBecomeVisible() {
		becameVisible = true;
	}

	public void onBecomeHidden() {
		becameVisible = false;
	}

	protected final boolean isDisplayed() {
		return becameVisible;
	}

	/**
	 * Calling this repeatedly runs onBecomeVisible only once, until onBecomeHidden clears the flag
	 * again.
	 */
	public final void ensureVisible() {
		if (!becameVisible) {
			onBecomeVisible();
		}
	}
	
	public boolean isActive() {
		return false;
	}

	@Override
	public void startActivity(final Intent intent) {
		final Activity activity = getActivity();

		// With no activity attached, the launch is dropped. Fragment's own startActivity is never
		// used here.
		if (activity != null) {
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}

			activity.startActivity(intent);

			if (intent.getBooleanExtra("", false)) {
				StreamUtils.onActivityStarted(activity);
			}
		}
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode) {
		// Here super launches first, and the transition request follows the launch.
		super.startActivityForResult(intent, requestCode);

		final Activity activity = getActivity();
		if (activity != null) {
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}
		}


		if (activity != null && intent.getBooleanExtra("", false)) {
			StreamUtils.onActivityStarted(activity);
		}
	}


	/**
	 * This reads the host activity's launch intent, not the fragment's arguments. When no activity
	 * is attached it returns true.
	 */
	public final boolean isPresentedAsModal() {
		return getActivity() != null ? getActivity().getIntent()
				.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false) : true;
	}
}
