package com.allevan.android.goevent.goframework.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Builds the intent that a share target starts: the shared intent sent to one app's activity, or
 * an intent of the app's own that replaces it.
 */
public final class IntentOverride {

	private final ComponentName component;

	private final Intent replacement;

	IntentOverride(ComponentName component) {
		this.component = component;
		this.replacement = null;
	}

	private IntentOverride(Intent replacement) {
		this.component = null;
		this.replacement = replacement;
	}

	public Intent createIntent(Intent shared) {
		if (replacement != null) {
			return new Intent(replacement);
		}
		final Intent intent = new Intent(shared);
		intent.setComponent(component);
		return intent;
	}

	/**
	 * A share target that starts the given intent instead of the shared one. Its label is the
	 * intent's title extra, else the label of the activity it starts.
	 */
	public static ShareTargets.Target create(Context context, Intent intent) {
		final PackageManager pm = context.getPackageManager();
		CharSequence label = intent.getStringExtra("com.allevan.android.goevent.activity.EXTRA_TITLE");
		Drawable icon = null;
		final ActivityInfo info = intent.resolveActivityInfo(pm, 0);
		if (info != null) {
			if (label == null) {
				label = info.loadLabel(pm);
			}
			icon = info.loadIcon(pm);
		}
		return new ShareTargets.Target(label, icon, new IntentOverride(intent));
	}
}
