/*
 * Shows a Spotify landing page inside a WebView. The page is an XHTML string built in memory, with
 * its language attribute, title, button link and button label filled in when the view is created.
 * The button leads to the configured spotify_url when the Spotify package is installed and to its
 * Play Store listing otherwise, and its label changes to match. Taps on any link, the logo or the
 * button, go to SpotifyWebViewClient, which tracks them and passes the URL to the system as a view
 * intent. Images come from the app's assets.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.links.ExternalApps;
import com.allevan.android.primaverasound.R;

public class SpotifyFragment extends GoFragment
{
	/**
	 * Builds and loads the page on every call. When there is no parent container it does nothing
	 * and returns null, so no view is created.
	 */
	@Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState)
	{
		// initializations
		WebView webView = null;
		
		if(pContainer != null)
		{
			// get view
			webView = (WebView)pInflater.inflate(R.layout.spotify_webview, pContainer, false);
			
			// configure the webview
			webView.getSettings().setJavaScriptEnabled(true);
			// Scrollbars sit at the view's edge over the content rather than inside added padding.
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);	
			
			// Supplies the texts for the title and the button label, which are fetched below by
			// numeric id.
			final StringResources strings = StringResources.getInstance(getActivity().getApplicationContext());
			
			// get the current language of the page
			final TypedArray langs = getResources().obtainTypedArray(R.array.language_code);
			// The app's current language index picks an entry from the language_code array, and
			// that code fills both lang attributes of the html element. For example, index 1
			// selects the second code in the array.
			final String lang = langs.getString(LanguageManager.from(getActivity().getApplicationContext()).getLanguageIndex());
			// The TypedArray is recycled right after its single read, so it must not be touched
			// again below.
			langs.recycle();
			
			// check if spotify app is installed
			final boolean spotifyInstalled = ExternalApps.isPackageInstalled(getActivity(), "com.spotify.music");

			// build the page: language, title, button link and button label
			final String html = String.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"%1$s\" lang=\"%1$s\"><head>    <title>Spotify</title>\t<style type=\"text/css\">* {\tmargin: 0;\tpadding: 0;}body {\tbackground-color: #373737;}#error {\theight: 700px;\tposition: relative;}#error h1 {\tcolor: #1d1d1d;\tfont-family: \"Helvetica Neue\", Arial, Helvetica, sans-serif;\tfont-size: 36px;\tfont-weight: bold;\tleft: 320px;\tposition: absolute;\ttext-shadow: 0 1px 0 #414141;\ttop: 150px;}#error-monster-1 {\tleft: 0;\tposition: absolute;\ttop: 45px;}@-webkit-keyframes swinging {\tfrom {\t\t-webkit-transform: rotate(-7deg);\t}\tto {\t\t-webkit-transform: rotate(7deg);\t}}@-moz-keyframes swinging {\tfrom {\t\t-moz-transform: rotate(-7deg);\t}\tto {\t\t-moz-transform: rotate(7deg);\t}}@-o-keyframes swinging {\tfrom {\t\t-o-transform: rotate(-7deg);\t}\tto {\t\t-o-transform: rotate(7deg);\t}}@keyframes swinging {\tfrom {\t\ttransform: rotate(-7deg);\t}\tto {\t\ttransform: rotate(7deg);\t}}#error-monster-2 {\t-webkit-animation: swinging 1s ease-in-out infinite alternate;\t-moz-animation: swinging 1s ease-in-out infinite alternate;\t-o-animation: swinging 1s ease-in-out infinite alternate;\tanimation: swinging 1s ease-in-out infinite alternate;\tleft: 20px;\tposition: absolute;\ttop: 260px;\t-webkit-transform-origin: 90%% 10px;\t-moz-transform-origin: 75%% -40px;\t-o-transform-origin: 75%% -40px;\ttransform-origin: 75%% -40px;}#error-monster-3 {\tposition: absolute;\ttop: 400px;\tright: 30px;}#nav {\theight: 47px;\tmargin: 0 0 30px 0;}#nav-left, #nav-content, #nav-right {\tfloat: left;\theight: 47px;}#nav-left {\tbackground: url('file:///android_asset/Spotify/top-bg.png');\tbackground-position: 0 0;\twidth: 5px;}#nav-content {\tbackground: url('file:///android_asset/Spotify/top-middle.png');\tbackground-repeat: repeat-x;\twidth: 775px;}#nav-right {\tbackground: url('file:///android_asset/Spotify/top-bg.png');\tbackground-position: -10px 0;\twidth: 5px;}#container {\tmargin: 0 auto;\twidth: 790px;}#content {\tpadding-left: 2px;\ttext-align: center;}div.column.coverart {\tmax-width: 180px;\tmargin: 0 20px 0 0px;\tposition: relative;}div.column.metadata {\tmax-width: 585px;}div.column.metadata #artist, div.column.metadata #album {\tdisplay: inline;\twhite-space: nowrap;\tfloat: left;}div.column.coverart img.limit-width {\twidth: 180px;}div.breaker {\tclear: both;\tmargin: 0;\tpadding: 0;\tfont-size: 1px;}div.icon-artist, div.icon-album {\tfloat: left;\tdisplay: inline;\theight: 17px;\twidth: 19px;\tmargin-right: 5px;}div.icon-artist {\tbackground-position: -30px -50px;}div.icon-album {\tbackground-position: -4px -50px;}#spotify-logo {\tfloat: left;\tdisplay: block;\theight: 47px;\twidth: 130px;\toverflow: hidden;}#client-check {\tmargin: 10px 0 15px;}.column.metadata.disabled h1#title a {\tcolor: #555;\ttext-shadow: 0px 1px 1px #282828;}/** * Text styles */h1, h2, h3 {\tfont-family: helvetica,arial,sans-serif;}p, a {\tfont-family: \"lucida grande\",tahoma,arial,sans-serif;\toutline: none;}h1 {\tfont-size: 1.4em;\tfont-weight: 400;}a {\tcolor: #b3b3b3;\ttext-decoration: none;\tcursor: pointer;}a.on-grey-static-button:hover, a.on-lightgrey-static-button:hover {\tcolor: #fff;}h1#title {\ttext-shadow: 0 1px 1px #000;\tmargin: 0 0 5px 0;\tcolor: #fafafa;\ttext-align: center;}h1#title.no-meta-info {\tmargin: 10px 0 5px 0;}p {\tcolor: #8F8F8F;}p.meta-info {\tmargin: 0 5px 0 0;\ttext-shadow: 0 1px 0 #000000;\tfloat: left;}p.small-talk {\twidth: 430px;\tmargin: 10px 0;\ttext-align: left;\tcolor: #575757;\tfont-size: 11px;}span#more-artists {\tdisplay: none;}div#client-check p {\tmargin: 10px 0px;\tfont-size: 15px;\tcolor: #ddd;}#client-check a{margin:0 10px 0 0;}.disabled h1#title a, .disabled p.meta-info, .disabled a {\tcolor: #555;\ttext-shadow: 0px 1px 1px #282828;}.disabled a.play-button {\tbackground-position: -295px -55px;}/** * Button styles */a.play-button {\tbackground-position: -295px 0;\tdisplay:block;\theight: 50px;\twidth: 50px;}a.play-button:active {\tbackground-position: -295px -55px;}a.on-grey-static-button {\tfloat: right;\tmargin: 7px 20px 0;\tpadding: 5px 0 0;\theight: 27px;\twidth: 136px;\tcolor: #e8e8e8;\ttext-shadow: 0px 1px 0px #566d03;\ttext-align: center;\tfont-size: 14px;\tbackground-position: -132px -8px;}a.on-lightgrey-static-button {\tdisplay: block;\tmargin: 10px auto 0px;\tpadding: 5px 0 0;\theight: 27px;\twidth: 136px;\tline-height: 20px;\tcolor: #e8e8e8;\ttext-shadow: 0px 1px 0px #566d03;\ttext-align: center;\tfont-size: 14px;\tbackground-position: -102px -48px;}/** * Sprite styles and specific images */a.play-button, div.icon-artist, div.icon-album,#spotify-logo, a.on-grey-static-button, a.on-lightgrey-static-button {\tbackground-image: url('file:///android_asset/Spotify/sprite-main.png') ;}img#image-overlay {\tposition: absolute;\tbottom: -8px;\tright: -8px;}@media screen and (max-width: 790px) {\t#container,\t#nav-content,\tdiv.column,\tdiv.column.metadata #metadata\t{\t\twidth: auto;\t\tfloat: none;\t\toverflow: hidden;\t}\t#content {\t\tpadding: 0 20px;\t}\t#nav-left,\t#nav-right\t{\t\tdisplay: none;\t}\th1#title.no-meta-info {\t\tmargin: 0 10px 5px;\t}\tdiv.column.coverart {\t\tmargin: 0 auto 20px;\t}}\t</style></head><body>    <div id=\"container\">        <div id=\"nav\">            <div id=\"nav-left\"></div>            <div id=\"nav-content\">                <a href=\"http://www.spotify.com/\" id=\"spotify-logo\">&nbsp;</a>                <div class=\"x1\"></div><div class=\"x2\"></div>            </div>            <div id=\"nav-right\"></div>        </div>        <div id=\"content\">    \t \t<div class=\"column coverart\">        \t\t<img id=\"cover-art\" src=\"file:///android_asset/Spotify/logo.jpeg\" />        \t\t<img id=\"image-overlay\" src=\"file:///android_asset/Spotify/icon-48.png\" />    \t\t</div>    \t\t<div class=\"column metadata\">           \t<h1 id=\"title\" class=\"no-meta-info\">%2$s</h1>    \t\t\t<a class=\"on-lightgrey-static-button\" href=\"%3$s\">%4$s</a>   \t\t</div>   \t</div>   </div></body></html>",
					lang, strings.getString(8401),
					spotifyInstalled ? ConfigManager.getInstance(getActivity().getApplicationContext()).getString("spotify_url")
					: "market://details?id=com.spotify.music", spotifyInstalled ? strings.getString(8403) : strings.getString(8402));

			// make it visible
			webView.setVisibility(View.VISIBLE);
			// Focus goes to the WebView so it can take key input once shown.
			webView.requestFocus();
			
			// set WebViewClient
			webView.setWebViewClient(new SpotifyWebViewClient(this));
			
			webView.loadDataWithBaseURL(null, html, "application/xhtml+xml", "utf-8", null);
		}

		// This is null when pContainer was null; otherwise it is the configured WebView with its
		// load already started.
		return webView;
	}
	
	@Override
	public final String getScreenName()
	{
		// A fixed screen path for this fragment, under the same /media/ prefix as the path
		// SpotifyWebViewClient tracks on link taps.
		return "/media/spotify";
	}
}
