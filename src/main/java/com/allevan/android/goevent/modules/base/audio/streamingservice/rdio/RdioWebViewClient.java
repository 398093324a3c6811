/*
 * Sends each URL the Rdio page navigates to out to the system instead of loading it in the
 * WebView, recording a screen view first.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

import java.util.Locale;

final class RdioWebViewClient extends WebViewClient
{
	private RdioFragment fragment;
	
	/**
	 * Constructor.
	 */
	RdioWebViewClient(RdioFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
    	// Locale.US keeps the formatted path fixed as /media/player/playlist/rdio.
    	AnalyticsTracker.getInstance(fragment.getActivity().getApplicationContext()).trackScreen(String.format(
    			Locale.US, "/media/player/playlist/%s", "rdio"));
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		fragment.startActivity(i);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}
	
}
