/*
 * Writes the profile fields of the "me" request into the Facebook preferences with one editor,
 * committed at the end. Storing "id" is what makes FacebookSessionManager.isLoggedOut return
 * false, so a successful response switches the app to the logged-in state seen by
 * getCachedUserData and the share callbacks. The nested age_range and location objects are
 * flattened into separate string keys, and a nested value that can't be read is skipped.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves user informations to shared prefs.
 * 
 */
final class MeRequestCallback implements Request.Callback {

	private Context context;

	MeRequestCallback(final Context context) {
		this.context = context;
	}

	@Override
	public final void onCompleted(final Response response) {
		// On error nothing is written, so "id" stays absent and the user still counts as logged
		// out.
		if (response.getError() == null) {
			final GraphObject user = response.getGraphObject();
			final SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString("id", (String) user.getProperty("id"));
			editor.putString("email", (String) user.getProperty("email"));
			editor.putString("name", (String) user.getProperty("name"));

			// When age_range is missing this is null, and both age keys are skipped.
			final JSONObject ageRange = (JSONObject) user.getProperty("age_range");
			if ((ageRange != null) && ageRange.has("min")) {
				try {
					editor.putString("age_range_min", Integer.toString(ageRange.getInt("min")));
				} catch (JSONException e) {
					// ignore, if we can't put it, we can't put it.
				}
			}
			if ((ageRange != null) && ageRange.has("max")) {
				try {
					editor.putString("age_range_max", Integer.toString(ageRange.getInt("max")));
				} catch (JSONException e) {
					// ignore, if we can't put it, we can't put it.
				}
			}

			// Same pattern as age_range: the location id and name go to "location_facebook_id" and
			// "location".
			final JSONObject location = (JSONObject) user.getProperty("location");
			if ((location != null) && location.has("id")) {
				try {
					editor.putString("location_facebook_id", location.getString("id"));
				} catch (JSONException e) {
					// ignore, if we can't put it, we can't put it.
				}
			}
			if ((location != null) && location.has("name")) {
				try {
					editor.putString("location", location.getString("name"));
				} catch (JSONException e) {
					// ignore, if we can't put it, we can't put it.
				}
			}

			editor.putString("birthday", (String) user.getProperty("birthday"));
			editor.putString("gender", (String) user.getProperty("gender"));
			editor.putString("locale", (String) user.getProperty("locale"));

			editor.putString("facebook_third_party_id", (String) user.getProperty("third_party_id"));
			final Object timezone = user.getProperty("timezone");
			// timezone is read as an Object and turned into text with toString rather than cast,
			// so a non-String value can still be stored; an absent timezone stores null.
			editor.putString("timezone", (timezone != null) ? timezone.toString() : null);
			editor.putString("facebook_username", (String) user.getProperty("username"));
			// commit writes synchronously and returns only once the preferences are updated.
			editor.commit();
		}
	}
}
