/*
 * Lets subclasses authenticate with the account server. postAuthentication reads the Facebook user
 * id from the cached session data and stores it in AccountManager. It then posts the auth token as
 * a form and stores the returned upid. addAuthParams attaches the same token and auth type to a
 * subclass's own form posts.
 */
package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Authenticates the Facebook user against the account server, which returns the user's id.
 */
public abstract class GOAccountService extends GCSyncService {

	static private final String LOG_TAG = GOAccountService.class.getSimpleName();
	
	public GOAccountService(String name) {
		super(name);
	}
	
	/**
	 * Runs synchronously.
	 * @return true if the server returned a user id
	 */
	protected final boolean postAuthentication() {
		boolean res = false;
		AccountManager accountCtl = AccountManager.getInstance(this);
		
		FacebookSessionManager.initialize(this);
		Bundle facebookData = FacebookSessionManager.getCachedUserData(this);
		// Without cached data holding an "id", no request is sent and the user id is left
		// unchanged.
		if(facebookData == null || !facebookData.containsKey("id")) {
			return false;
		}
		
		// The user id is stored before the request, so it remains set even when the post below
		// fails.
		AccountManager.getInstance(this).setUserId(facebookData.getString("id"));
		
		try {
			
			HttpPost query = new HttpPost("http://api.events.example/account/festival-2014/user/");
			
			List<NameValuePair> postParams = new ArrayList<NameValuePair>(2);
			
			postParams.add(new BasicNameValuePair("auth_type", "facebook-mobile"));
			postParams.add(new BasicNameValuePair("auth_token", AccountManager.getInstance(this).getAuthToken()));
			
			query.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
			
			HttpResponse response = getHttpClient().execute(query);
			
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 has its body consumed and is thrown into the catch below,
			// like network errors or a reply without an integer "upid". Each such case is logged
			// and returns false with upid unchanged.
			if (status == HttpStatus.SC_OK) {
				String content = StreamUtils.readString(response.getEntity().getContent());
				JSONObject result = new JSONObject(content);
				accountCtl.setUpid(result.getInt("upid"));
				res = true;
			} else {
				EntityUtils.consume(response.getEntity());
				throw new RuntimeException("Http error " + status + " " + response.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "exception", e);
		}
		
		return res;
	}
	
	/**
	 * The pairs are appended to the caller's list without removing existing entries, so calling
	 * this twice on one list duplicates them.
	 */
	protected final void addAuthParams(List<NameValuePair> postParams) {
		postParams.add(new BasicNameValuePair("auth_token", AccountManager.getInstance(this).getAuthToken()));
		postParams.add(new BasicNameValuePair("auth_type", "facebook-mobile"));
	}
}
