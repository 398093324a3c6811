package com.allevan.android.goevent.goframework.links;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Methods to manage interaction with other applications
 */
public final class ExternalApps {
	/**
	 * Unmodifiable, so callers can read the list but any add or remove throws.
	 */
	public static final List<String> twitterClientPackages = Collections.unmodifiableList(new ArrayList<String>() {
		{
			add("com.levelup.touiteur");
			add("com.levelup.touiteurpremium");
			add("com.seesmic");
			add("com.thedeck.android.app");
			add("com.handmark.tweetcaster");
			add("com.twidroid");
			add("com.twitter.android");
			add("com.jv.falcon.pro");
		}
	});

	/**
	 * Only NameNotFoundException is caught, so a null context throws.
	 */
	public static boolean isPackageInstalled(Context c, String packageName) {
		boolean result = false;
		try {
			if (c.getPackageManager().getApplicationInfo(packageName, 0) != null) result = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	/**
	 * Builds an intent that either opens the Deezer app, or views the
	 * redirect url.
	 *
	 * @param url
	 *            appended to the tracked redirect label
	 *
	 * @return an intent pointing to the Deezer app or the redirect url
	 */
	public static Intent getDeezerIntent(Context context, String url) {
		Intent intent;
		String path;

		if (isPackageInstalled(context, "deezer.android.app")) {
			// Can be null if the package has no launcher activity, and that null is returned as
			// is.
			intent = context.getPackageManager().getLaunchIntentForPackage(
					"deezer.android.app");
			path = "/redirect_app/";
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getRedirectUrl(context)));
			path = "/redirect_store/";
		}

		// The label is the path followed by the url, for example "/redirect_app/" plus the given
		// url.
		AnalyticsTracker.getInstance(context).trackEvent("partner", "deezer", path.concat(url));

		return intent;
	}

	public static String getRedirectUrl(Context context) {
		// Every "festivalname" in the string is replaced with the last segment of the hard-coded
		// package name.
		return StringResources.getInstance(context).getString(110016).replaceAll("festivalname", "com.allevan.android.primaverasound".replace("com.allevan.android.", ""));
	}

}
