/*
 * Opens the privacy policy address from string resource 9019 through a view intent, after logging
 * an external-screen analytics hit for that address.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;

import java.util.Locale;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

	private SettingsListActivity activity;
	
	PrivacyPolicyClickListener(final SettingsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		final StringResources r = StringResources.getInstance(activity.getApplicationContext());
		final String url = r.getString(9019);

		// The screen name is "/external/" followed by the encoded URL, and it is tracked before
		// the launch, so it is recorded even when opening fails.
		AnalyticsTracker.getInstance(activity).trackScreen(String.format(Locale.US, "/external/%s", AnalyticsTracker.encode(url)));
		
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (final Exception e) {
			android.support.v4.content.c.showShortToast(activity.getApplicationContext(), r.getString(112), 0);
		}
		return true;
	}

}
