package com.allevan.android.goevent.modules.base.settings;

import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

/**
 * Logs out of Facebook, removes the account entry and hides the account category if nothing is
 * left in it. The logout itself is tracked by the session manager.
 */
final class FacebookLogoutListener implements Preference.OnPreferenceClickListener {

	private SettingsListActivity activity;
	private PreferenceCategory accountCategory;
	private Preference facebookPreference;

	FacebookLogoutListener(final SettingsListActivity activity, final PreferenceCategory accountCategory, final Preference facebookPreference) {
		this.activity = activity;
		this.accountCategory = accountCategory;
		this.facebookPreference = facebookPreference;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		FacebookSessionManager.getInstance(activity).logout(activity);
		accountCategory.removePreference(facebookPreference);
		activity.hideIfEmpty(accountCategory);
		return true;
	}

}
