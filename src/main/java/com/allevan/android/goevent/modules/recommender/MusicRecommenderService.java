/*
 * Handles two request actions: fetching the user's Facebook likes, and posting likes plus favorite
 * ids to get recommendations, which it writes to the Recommendations and RecommendationSources
 * providers. Both requests are form-encoded POSTs carrying the parameters from addAuthParams plus
 * a JSON data field. Outcomes go back through the intent's ResultReceiver: 1 with the like names,
 * 2 once recommendations are stored, and 0 when a request fails or no account exists. Intents
 * without a receiver are ignored.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.facebook.Session;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.GOAccountService;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.provider.RecommendationSources;
import com.allevan.android.goevent.goframework.provider.Recommendations;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicRecommenderService extends GOAccountService {
	
	private static final String TAG = MusicRecommenderService.class.getSimpleName();
	
	/**
	 * Set from each intent. FETCH_RECOMMENDATIONS reads it to choose between the per-user endpoint
	 * and the shared endpoint.
	 */
	private boolean useFacebook = false;

	public MusicRecommenderService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver resultReceiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
		
		if (resultReceiver != null) {
			
			useFacebook = intent.getBooleanExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", false);
			
			if (useFacebook) {
				// With an opened Facebook session, postAuthentication runs before either action.
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					postAuthentication();
				}
			}
			
			if (intent.getAction().equals("com.allevan.android.goevent.action.FETCH_FB_LIKES")) {
				AccountManager accMan = AccountManager.getInstance(this);
				
				int userId = accMan.getUserId();
				// A user id of zero or less means no account, so no request is made and the
				// receiver gets result 0.
				if (userId > 0) {
					try {
						String uri = String.format(Locale.US, "https://api3.eventplatform.example/musicrecommender/festival-2014/user-%d/likes/", userId);
						
						HttpPost post = new HttpPost(uri);
						
						List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
						addAuthParams(pairs);
						
						// The data field is a small JSON object holding the access token of the
						// active session.
						pairs.add(new BasicNameValuePair("data", String.format(Locale.US, 
							"{\"facebook_user\":{\"access_token\":\"%s\"}}", 
							Session.getActiveSession().getAccessToken())));
						
						UrlEncodedFormEntity e;
						e = new UrlEncodedFormEntity(pairs, "UTF-8");
						
						post.setEntity(e);
						
						HttpResponse httpResponse;
						httpResponse = getHttpClient().execute(post);
						
						int statusCode = httpResponse.getStatusLine().getStatusCode();
			
						// On any status other than 200, the body is consumed to release the
						// connection, and the throw sends control to the catch, which reports 0.
						if (statusCode != HttpStatus.SC_OK) {
							EntityUtils.consume(httpResponse.getEntity());
							throw new RuntimeException("Http error " + statusCode + " " + httpResponse.getStatusLine().getReasonPhrase());
						}
						
						// Only the like names are passed back to the caller.
						String[] likes = parseFacebookLikes(StreamUtils.readString(httpResponse.getEntity().getContent()));
								
						Bundle bundle = new Bundle();
						bundle.putStringArray("com.allevan.android.goevent.result.LIKES", likes);
						
						resultReceiver.send(1, bundle);
					} catch (Exception e) {
						Log.e(TAG, "Error while fetching likes", e);
						resultReceiver.send(0, null);
					}
				} else {
					resultReceiver.send(0, null);
				}
			} else if (intent.getAction().equals("com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS")) {
				String[] likes = null;
				String[] favs = null;
				
				HttpClient httpClient;
				
				// Either array may be absent; for example, without Facebook no likes are sent.
				// buildRecommendationsJson accepts nulls.
				if (intent.hasExtra("com.allevan.android.goevent.extra.LIKES"))
					likes = intent.getStringArrayExtra("com.allevan.android.goevent.extra.LIKES");
				if (intent.hasExtra("com.allevan.android.goevent.extra.FAVORITES"))
					favs = intent.getStringArrayExtra("com.allevan.android.goevent.extra.FAVORITES");
				
				int userId = AccountManager.getInstance(this).getUserId();
				String serviceUrl;
				// The per-user endpoint needs both the Facebook flag and a user id above zero;
				// otherwise the shared endpoint is used.
				if (useFacebook && userId > 0) {
					serviceUrl = String.format(Locale.US, "https://api3.eventplatform.example/musicrecommender/festival-2014/user-%d/recommendations/", userId);
				} else {
					serviceUrl = "https://api3.eventplatform.example/musicrecommender/festival-2014/recommendations/";
				}
				
				try {
					HttpPost post = new HttpPost(serviceUrl);
					
					List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
					addAuthParams(pairs);
					
					pairs.add(new BasicNameValuePair("data", buildRecommendationsJson(likes, favs)));
					
					UrlEncodedFormEntity e;
					e = new UrlEncodedFormEntity(pairs, "UTF-8");
					
					post.setEntity(e);
			
					HttpResponse httpResponse;
					
					httpClient = getHttpClient();
					httpResponse = httpClient.execute(post);
					
					int statusCode = httpResponse.getStatusLine().getStatusCode();
			
					if (statusCode != HttpStatus.SC_OK) {
						EntityUtils.consume(httpResponse.getEntity());
						throw new RuntimeException("Http error " + statusCode + " " + httpResponse.getStatusLine().getReasonPhrase());
					}
					
					InputStream stream = httpResponse.getEntity().getContent();
					// The has-results flag is set to true only when at least one recommendation
					// was stored; an empty list leaves the flag unchanged.
					int storedCount = storeRecommendations(StreamUtils.readString(stream));
					if (storedCount > 0) {
						SharedPreferences pref = getSharedPreferences("goevent", Context.MODE_PRIVATE);
						pref.edit().putBoolean(PreferenceKeys.musicRecommenderHasResultsKey(), true).commit();
					}
					
					// Result 2 is sent even when zero recommendations were stored.
					resultReceiver.send(2, null);
				} catch (Exception e) {
					Log.e(TAG, "Error while fetching recommendations", e);
					resultReceiver.send(0, null);
				}
			}
		}
	}
	
	/**
	 * Takes the name of each object in the facebook_likes array, in array order. A missing key
	 * throws JSONException, which the caller reports as result 0.
	 */
	private static String[] parseFacebookLikes(String data) throws JSONException {
		JSONObject root = new JSONObject(data);
		JSONArray likesJsonArray = root.getJSONArray("facebook_likes");
		
		String[] likes = new String[likesJsonArray.length()];
		for (int i = 0; i < likes.length; ++i) {
			JSONObject like = likesJsonArray.getJSONObject(i);
			likes[i] = like.getString("name");
		}
		return likes;
	}
	
	/**
	 * Builds the data JSON by hand. For example, likes ["Foo"] and favorites ["12"] in participant
	 * mode give {"facebook_likes":[{"name":"Foo"}],"favorites":[{"type":2,"id":12}]}, and with
	 * neither the result is {"favorites":[]}. Names are escaped with JSONObject.quote, but ids go
	 * in unquoted, so they must be numeric text.
	 */
	private static String buildRecommendationsJson(String[] fbLikes, String[] favIds) {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		
		if (fbLikes != null && fbLikes.length > 0) {
			builder.append("\"facebook_likes\":[");
			for (String like : fbLikes) {
				builder.append(String.format(Locale.US, "{\"name\":%s}", JSONObject.quote(like))).append(",");
			}
			// Removes the comma after the last like; the "]," then separates the likes from the
			// favorites key.
			builder.deleteCharAt(builder.length() - 1);
			builder.append("],");
		}
		
		builder.append("\"favorites\":[");
		if (favIds != null && favIds.length > 0) {
			// Favorite type sent to the server: 2 for participants, 0 for events
			int type;
			if (EventConstants.defaultType == EntityType.Participant)
				type = 2;
			else
				type = 0;
			
			for (String id : favIds) {
				builder.append(String.format(
					Locale.US,
					"{\"type\":%d,\"id\":%s}",
					type,
					id)).append(",");
			}
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("]}");
		
		return builder.toString();
	}
	
	/**
	 * Parses the whole response before touching any table, so malformed JSON throws while the old
	 * recommendations are still in place. Each recommendation becomes one row, with up to three
	 * source rows linked to it by recommended_id and recommended_type. Returns the number of
	 * recommendation rows.
	 */
	private int storeRecommendations(String data) throws JSONException {
		List<ContentValues> values = new LinkedList<ContentValues>();
		List<ContentValues> sources = new LinkedList<ContentValues>();
		
		JSONObject root = new JSONObject(data);
		JSONArray jsonArray = root.getJSONArray("recommendations");
		final int jsonArrayLength = jsonArray.length();
		
		for (int i = 0; i < jsonArrayLength; ++i) {
			ContentValues value = new ContentValues();
			JSONObject object = jsonArray.getJSONObject(i);
			
			long objectId = object.getLong("id");
			int objectType = object.getInt("type");
			value.put("object_id", objectId);
			value.put("type", objectType);
			value.put("title", object.getString("title"));
			value.put("score", object.getDouble("score"));
			value.put("perfect_match", object.getBoolean("perfect_match") ? 1 : 0);
			
			JSONArray fromJsonArray = object.getJSONArray("from");
			int fromJsonArrayLength = fromJsonArray.length();
			final int SOURCES_MAX_SIZE = 3;
			
			// Keeps at most the first three sources; five entries store the first three, and an
			// empty array stores none.
			for (int s = 0, len = Math.min(SOURCES_MAX_SIZE, fromJsonArrayLength); s < len; ++s) {
				ContentValues srcVal = new ContentValues();
				JSONObject srcJsonObj = fromJsonArray.getJSONObject(s);
				srcVal.put("title", srcJsonObj.getString("title"));
				String origin = srcJsonObj.getString("origin"); 
				srcVal.put("origin", origin);
				// Only sources whose origin is favorites carry an id and type.
				if (origin.equals("favorites")) {
					srcVal.put("id", srcJsonObj.getLong("id"));
					srcVal.put("type", srcJsonObj.getInt("type"));
				}
				srcVal.put("recommended_id", objectId);
				srcVal.put("recommended_type", objectType);
				sources.add(srcVal);
			}
			
			values.add(value);
		}
		
		// Sources are deleted before recommendations and inserted after them, so between steps no
		// source row refers to a missing recommendation.
		getContentResolver().delete(RecommendationSources.CONTENT_URI, null, null);
		getContentResolver().delete(Recommendations.CONTENT_URI, null, null);
		getContentResolver().bulkInsert(Recommendations.CONTENT_URI, values.toArray(new ContentValues[values.size()]));
		getContentResolver().bulkInsert(RecommendationSources.CONTENT_URI, sources.toArray(new ContentValues[sources.size()]));
		
		return values.size();
	}
}
