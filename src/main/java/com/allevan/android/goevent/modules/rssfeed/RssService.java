/*
 * Downloads one feed and stores its items, reporting progress through an optional ResultReceiver.
 * onHandleIntent sends a start status, builds the FeedSource for the intent's FeedType and GETs
 * that source's URL. It hands the response body to insertItems and sends back the returned count
 * in the finished bundle. A non-200 response or any thrown error is reported as a failure status
 * with a description and tracked in analytics.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * IntentService to run in background and synchronize the local RSS with the Remote one.
 */
public class RssService extends GCSyncService {

	private static final String TAG 						= RssService.class.getSimpleName();

	public RssService() {

		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		ResultReceiver receiver 			= intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
		int nbNewItems 						= Integer.MIN_VALUE;
		HttpResponse url					= null;

		// Sync started
		if (receiver != null)
			receiver.send(48879, Bundle.EMPTY);

		FeedType feedType 					= (FeedType) intent.getSerializableExtra("com.allevan.android.goevent.extra.FEED_TYPE");

		try {
			
			// Get the URL of the feed to download
			FeedSource feedSource			= feedType.createFeedSource(getApplicationContext());
	    	String feedURL 					= feedSource.getUrl();
			
			HttpClient httpclient 			= getHttpClient();
	    	HttpGet httpget 				= new HttpGet(feedURL);

    		// url holds the response, not an address; it is declared outside the try so the
    		// finally block can release its entity.
    		url 							= httpclient.execute(httpget);
    		
    		int statusCode 					= url.getStatusLine().getStatusCode();
    		// Any status other than 200 ends the sync without parsing the body.
    		if (statusCode != HttpStatus.SC_OK) {
    			
    			AnalyticsTracker.getInstance(this).trackIssue("Rss Service - HTTP response - " + statusCode);
    			
    			if (receiver != null) {
    				Bundle b 				= new Bundle();
    				b.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", "Http error " + statusCode);
    				receiver.send(57005, b);
    			}
    			
    			// Returning here still runs the finally block, which consumes the entity.
    			return;
    		}
    		
			nbNewItems						= feedSource.insertItems(url.getEntity().getContent(), getContentResolver());
			
		} catch (Throwable e) {

			// Throwable is caught, so runtime errors, such as a missing FEED_TYPE extra leaving
			// feedType null at createFeedSource, also end as a failure status instead of a crash.
			if (receiver != null) {

				Log.e(TAG, "An error occured while retrieving RSS", e);

				Bundle b 					= new Bundle();
				b.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", e.toString());

				// Sync failed
				receiver.send(57005, b);

			}
			
			AnalyticsTracker.getInstance(this).trackIssue("Rss Service - error - " + e.getMessage());
			return;
		} finally {
			if (url != null) {
				try {
					// EntityUtils.consume reads any remaining content and closes its stream,
					// releasing the connection; a failure here is only logged.
					EntityUtils.consume(url.getEntity());
				} catch (Exception e) {
					Log.e(TAG, "An error occured while releasing the RSS response", e);
				}
			}
		}
		
		if (receiver != null) {
			
			Bundle b = new Bundle();
			// Reached only after a successful insert, so nbNewItems here is the insertItems
			// result.
			b.putInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS", nbNewItems);
			// Sync finished
			receiver.send(51966, b);
		}
		
	}

}
