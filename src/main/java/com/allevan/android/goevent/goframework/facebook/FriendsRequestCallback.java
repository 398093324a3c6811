/*
 * Stores the result of the friends FQL query from the user-data batch under the "friends" key of
 * the Facebook preferences.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import org.json.JSONObject;

final class FriendsRequestCallback implements Request.Callback {

	private Context context;

	FriendsRequestCallback(final Context context) {
		this.context = context;
	}

	@Override
	public final void onCompleted(final Response response) {
		// On error nothing is written, and any earlier "friends" value stays.
		if (response.getError() == null) {
			final JSONObject friends = response.getGraphObject().getInnerJSONObject();
			final SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			// Saving the JSON as a String keeps getCachedUserData's cast of every stored value to
			// String valid.
			editor.putString("friends", friends.toString());
			editor.commit();
		}
	}
}
