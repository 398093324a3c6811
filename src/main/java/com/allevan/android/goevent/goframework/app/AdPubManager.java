/*
 * Holds the current ad collection and keeps each ad's per-language image list in step with what is
 * already on the device. setPubs scans a new collection before publishing it under the lock.
 * downloadPubs and verifyPubs rescan the stored collection, with and without starting downloads. A
 * scan clears an ad's mdpi URL for a language when the image named by its hdpi value is found in
 * the folder from c.getPubResPath or in the bundled "Pubs" assets, or when the URL is not http(s).
 * An image still missing, in the current language only, is handed to PubService to fetch.
 * savePreference stores the raw JSON separately.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.c;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.ads.PubCollection;
import com.allevan.android.goevent.modules.ads.PubMedia;
import com.allevan.android.goevent.modules.ads.PubService;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class AdPubManager {
	
	private Context appContext;
	/**
	 * Stays null until the first setPubs call, and while it is null downloadPubs and verifyPubs do
	 * nothing.
	 */
	private PubCollection pubs; // must be synchronized via "this"
	
	// CONSTRUCTORS
	
	public AdPubManager(Context appContext) {
		// Keeping the application context means this long-lived object does not hold on to
		// whatever activity or service created it.
		this.appContext = appContext.getApplicationContext();
	}
	
	// CLASS METHODS
	
	public static AdPubManager fromContext(Context context) {
		// Throws ClassCastException if the application object is not a GoeventApplication.
		return ((GoeventApplication) context.getApplicationContext()).getAdPubManager();
	}
	
	// PUBLIC METHODS
	
	public final synchronized void savePreference(String jsonData) {
		// commit() writes to disk synchronously on the calling thread before returning.
		appContext.getSharedPreferences(
                "goevent", Context.MODE_PRIVATE 
                ).edit().putString(PreferenceKeys.pubsKey(), jsonData).commit();
	}
	
	// SETTERS
	
	public final void setPubs(PubCollection newPubs) {
		// The scan runs outside the lock on the not-yet-published collection, so concurrent
		// downloadPubs or verifyPubs calls still see the old one until the assignment below.
		downloadPubResources(appContext, newPubs, true);
		synchronized (this) {
			pubs = newPubs;
		}
	}
	
	// PRIVATE CLASS METHODS

    private static void downloadPubResources(Context context, PubCollection collection, boolean download) {
        ArrayList<PubMedia> pubs = collection.getPubs();
        int languageFilter = LanguageManager.from(context).getLanguageIndex();
        for (PubMedia pub : pubs) {
            for (int language : pub.getLanguageIds()) {
                String mdpiImage = pub.getMdpiImage(language);
                // A language with no mdpi URL has nothing to fetch, so it is skipped as is.
                if (mdpiImage == null) {
                    continue;
                } else if (!mdpiImage.startsWith("http://") && !mdpiImage.startsWith("https://")) {
                    pub.setMdpiImage(null, language);
                    continue;
                }

                String hdpiImage = pub.getHdpiImage(language);
                // The hdpi value serves as the local file name, both under the resource folder and
                // in the bundled asset list.
                File image = new File(new File(c.getPubResPath(context)).getAbsolutePath() + File.separator + hdpiImage);
                if (!image.exists() && !isBundledPub(context, hdpiImage)) {
                    // With language index 0 current, a missing image for language 2 keeps its URL
                    // but starts no service, so a later scan can still fetch it.
                    if (download && (languageFilter == language)) {
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, PubService.class);
                        intent.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 1026);
                        intent.putExtra("com.allevan.android.goevent.extra.URL", mdpiImage);
                        intent.putExtra("com.allevan.android.goevent.extra.NAME", hdpiImage);
                        context.startService(intent);
                    }
                } else {
                    // Once the image exists locally or is bundled, clearing the URL marks that
                    // language as needing no download.
                    pub.setMdpiImage(null, language);
                }
            }
        }
    }

	private static boolean isBundledPub(Context context, String hdpiImage) {
		boolean isBundledPub = false;
		try {
			// The asset folder is listed again on every call, and an IOException yields false, so
			// the image counts as not bundled.
			isBundledPub = Arrays.asList(context.getAssets().list("Pubs")).contains(hdpiImage);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isBundledPub;
	}

    // PUBLIC METHODS
	
	public final synchronized void downloadPubs() {
		if (pubs != null) {
			downloadPubResources(appContext, pubs, true);
		}
	}
	
	public final synchronized void verifyPubs() {
		if (pubs != null) {
			downloadPubResources(appContext, pubs, false);
		}
	}

}
