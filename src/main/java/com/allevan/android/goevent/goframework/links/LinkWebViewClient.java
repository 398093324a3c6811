/*
 * Sends every link tapped in a web view outside the view. Internal links go through
 * DeepLinks.resolveIntent. When that gives no intent, tel, sms, http(s) and mailto urls become
 * ACTION_VIEW intents with analytics events, and other schemes do nothing. Because
 * shouldOverrideUrlLoading always returns true, the web view itself never navigates.
 */
package com.allevan.android.goevent.goframework.links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class LinkWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		final Context c = view.getContext();
		Intent intent = DeepLinks.resolveIntent(c, url);


		/*
		 * If non-internal links:
		 * email
		 * phone
		 * other external link
		 */

		if (intent == null) {

			boolean reportGenericEvent = false;
			// Tel and sms links get their own analytics event; http(s) links are instead reported
			// as an "/external/<encoded url>" screen below.
			if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("http:") || url.startsWith("https:")) {
				if (url.startsWith("tel:")) {
					AnalyticsTracker.getInstance(c).trackEvent("external_phone", "open", url);
				} else if (url.startsWith("sms:")) {
					AnalyticsTracker.getInstance(c).trackEvent("external_sms", "open", url);
				} else {
					reportGenericEvent = true;
				}
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			} else if (url.startsWith("mailto:")) {

				final String emailAddress = url.substring("mailto:".length());
				// TODO: hardcoded value, move in a "central location" if needed
				if (emailAddress.equals("support@app.example")) {
					try {
						final String subject = String.format(Locale.US, "%s (Android)", StringResources.getInstance(c).getString(1));
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "%s?subject=%s", url, URLEncoder.encode(subject, "UTF-8"))));
					} catch (UnsupportedEncodingException e) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					}
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
				AnalyticsTracker.getInstance(c).trackEvent("external_email", "open", url);

			} else {
				reportGenericEvent = true;
			}

			// Unhandled schemes also set the flag, but their intent is null, so nothing is tracked
			// for them.
			if (reportGenericEvent) {
				if (intent != null) {
					AnalyticsTracker.getInstance(c).trackScreen(String.format(Locale.US, "/external/%s", AnalyticsTracker.encode(url)));
				}
			}

		}

		if (intent != null) {
			try {
				c.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// With no app able to open the intent, string 3403 is shown as a toast.
				android.support.v4.content.c.showShortToast(c, StringResources.getInstance(c).getString(3403), 0);
			}
		}

		return true;
	}

	/**
	 * A null url gives false. The prefixes are the same ones the fallback in
	 * shouldOverrideUrlLoading handles.
	 */
	public static boolean isExternalUrl(String url) {
		boolean isExternal = false;
		if (url != null) {
			isExternal = url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("http:") || url.startsWith("https:");
		}
		return isExternal;
	}
}
