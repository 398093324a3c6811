/*
 * Shows a locally generated landing page in a WebView that points the user to the Rdio app.
 * onCreateView fills an XHTML template with the current language code, a title string, a link
 * target and a button label. The target and the label depend on whether the Rdio package is
 * installed: the link goes to the configured rdio_url or to the app's market page.
 * RdioWebViewClient receives the links the page follows and opens them outside the WebView.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.ExternalApps;
import com.allevan.android.primaverasound.R;

public class RdioFragment extends GoFragment
{	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		WebView webview = null;
		
		// Without a container nothing is built, and onCreateView returns null, so the fragment has
		// no view.
		if(container != null)
		{
			// attachToRoot is false because the returned view is attached by the fragment
			// framework. The layout root must be a WebView for the cast to succeed.
			webview = (WebView) inflater.inflate(R.layout.spotify_webview, container, false);
	
			webview.getSettings().setJavaScriptEnabled(true);
			// Scrollbars are drawn over the content instead of taking layout space.
			webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			
			// Load string resources
			StringResources stringResource = StringResources.getInstance(getActivity().getApplicationContext());

	        // Get values from the string-array
	        TypedArray languageCodes = getResources().obtainTypedArray(R.array.language_code);
	        // LanguageManager's index selects an entry of the language_code array, so that array
	        // must list its codes in the same order as LanguageManager's languages. The code fills
	        // both xml:lang and lang in the page.
	        String languageCode = languageCodes.getString(LanguageManager.from(getActivity().getApplicationContext()).getLanguageIndex());
	        // The TypedArray is recycled as soon as its one string has been read and must not be
	        // used after this.
	        languageCodes.recycle();
	        // The installed check decides two things. It picks the button text: string 5628 if the
	        // app is installed, 5627 if not. It also picks the link: ConfigManager's rdio_url, or
	        // the market details page for com.rdio.android.ui.
	        boolean rdioInstalled = ExternalApps.isPackageInstalled(getActivity(), "com.rdio.android.ui");
	        String openInRdio = (rdioInstalled 
	        		? stringResource.getString(5628)
	        		: stringResource.getString(5627));
	        
	        // Build the self-contained Rdio landing page
	        String formated_rdio_header = String.format(
	        	"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"" +
	        	"    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" +
	        	"<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"%1$s\" lang=\"%1$s\">" +
	        	"  <head>" +
	        	"    <title>Rdio</title>" +
	        	"    <style type=\"text/css\">* {" +
	        	"  margin: 0;" +
	        	"  padding: 0;" +
	        	"}" +
	        	"body {" +
	        	"  font-family: \"Open Sans\",Arial,Helvetica,sans-serif;" +
	        	"  -webkit-font-smoothing: antialiased;" +
	        	"}" +
	        	"a {" +
	        	"  text-decoration: none;" +
	        	"}" +
	        	".App_Header_Rdio {" +
	        	"  background: #008fd5;" +
	        	"  color: white;" +
	        	"  background-position: bottom;" +
	        	"  background-repeat: repeat-x;" +
	        	"}" +
	        	".App_Rdio .App_Header {" +
	        	"  -webkit-user-select: none;" +
	        	"  -khtml-user-select: none;" +
	        	"  -moz-user-select: none;" +
	        	"  -o-user-select: none;" +
	        	"  user-select: none;" +
	        	"  position: fixed;" +
	        	"  top: 0px;" +
	        	"  right: 0px;" +
	        	"  left: 0;" +
	        	"  height: 67px;" +
	        	"  z-index: 100;" +
	        	"}" +
	        	".App_Header .logo {" +
	        	"  float: left;" +
	        	"  margin: 0 30px 0 25px;" +
	        	"  background-repeat: no-repeat;" +
	        	"  background-position: 0px 19px;" +
	        	"  height: 66px;" +
	        	"  width: 71px;" +
	        	"}" +
	        	".App_Header_Rdio .logo {" +
	        	"  background-image: url('file:///android_asset/Rdio/logo.png');" +
	        	"  background-size: 71px 28px;" +
	        	"}" +
	        	".App_Rdio .app_main>.Scrollable {" +
	        	"  margin-top: 90px;" +
	        	"  margin-left: 30px;" +
	        	"  margin-right: 30px;" +
	        	"  margin-bottom: 20px;" +
	        	"  text-align: center;" +
	        	"}" +
	        	".catalog_header .catalog_name {" +
	        	"  font-size: 24px;" +
	        	"  line-height: 24px;" +
	        	"  margin-bottom: 4px;" +
	        	"  padding: 0 0 4px;" +
	        	"  color: #4b5c66;" +
	        	"}" +
	        	".PlaylistPage .catalog_info .playlist_authors {" +
	        	"  margin-bottom: 8px;" +
	        	"  font-size: 20px;" +
	        	"  line-height: 20px;" +
	        	"  font-weight: normal;" +
	        	"  color: #89949b;" +
	        	"}" +
	        	".PlaylistPage .catalog_info .playlist_authors a {" +
	        	"  color: #89949b;" +
	        	"}" +
	        	".button.blue {" +
	        	"  text-decoration: none;" +
	        	"  display: block;" +
	        	"  font-weight: bold;" +
	        	"  font-size: 16px;" +
	        	"  height: 42px;" +
	        	"  line-height: 42px;" +
	        	"  background: #008fd5;" +
	        	"  color: #fff;" +
	        	"  border-radius: 5px;" +
	        	"  -moz-border-radius: 5px;" +
	        	"  -webkit-border-radius: 5px;" +
	        	"  border: 1px solid #3061a6;" +
	        	"  text-shadow: 0 -1px 0 rgba(0,0,0,0.2);" +
	        	"  background: -linear-gradient(top,#008fd5,#4082de);" +
	        	"  background: -moz-linear-gradient(top,#008fd5 0,#4082de 100%%);" +
	        	"  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#008fd5),color-stop(1.0,#4082de));" +
	        	"  box-shadow: 0 1px 3px rgba(0,0,0,0.35);" +
	        	"  -webkit-box-shadow: 0 1px 3px rgba(0,0,0,0.35);" +
	        	"  -webkit-font-smoothing: antialiased;" +
	        	"  width: 250px;" +
	        	"  margin: 0 auto;" +
	        	"}" +
	        	".button.blue:hover {" +
	        	"  background-color:#4082de;" +
	        	"  background:linear-gradient(top,#4082de,#427dcf);" +
	        	"  background: -moz-linear-gradient(top,#4082de 0,#427dcf 100%%);" +
	        	"  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#4082de),color-stop(1.0,#427dcf));" +
	        	"}" +
	        	".button.blue:active {" +
	        	"  background-color:#4082de;" +
	        	"  background:linear-gradient(top,#4082de,#427dcf);" +
	        	"  background: -moz-linear-gradient(top,#4082de 0,#427dcf 100%%);" +
	        	"  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#4082de),color-stop(1.0,#427dcf));" +
	        	"}" +
	        	".button.blue #try_rdio_button {" +
	        	"  font-size: 14px;" +
	        	"  margin-right: 4px;" +
	        	"  margin-left: 4px;" +
	        	"  padding: 5px;" +
	        	"  display: inline;" +
	        	"  padding: 5px 6px;" +
	        	"}   </style>" +
	        	"  </head>" +
	        	"  <body style=\"margin: 0\" class=\"anonymous webkit media_queries\">     <div class=\"App App App_Racoon App_Rdio\">" +
	        	"      <div class=\"app_main\">" +
	        	"        <div id=\"header\" class=\"App_Header clearfix App_Header_Rdio\">" +
	        	"          <div class=\"centered_content\">" +
	        	"            <div class=\"logo rdio\"></div>" +
	        	"          </div>" +
	        	"        </div>" +
	        	"        <div class=\"Scrollable desktop ui-droppable\">" + 
	        	"            <div class=\"scroller horizontal vertical\">" +
	        	"            <div class=\"scroll_container\">" +
	        	"              <div class=\"anonymous_content main_content\">" +
	        	"                <div class=\"PlaylistPage clearfix centered_content\">" +
	        	"                  <div class=\"catalog_header\">" +
	        	"                              <div class=\"catalog_info\">" +
	        	"                      <div class=\"catalog_name playlist_name\">" +
	        	"                        <img src=\"file:///android_asset/Rdio/playlist.jpeg\" /><br />" +
	        	"                        <span class=\"name\">%2$s</span>" +
	        	"                      </div>" +
	        	"                      <div class=\"playlist_authors second_line\"></div>" +
	        	"                      <div id=\"features\">" +
	        	"                        <div class=\"content buttons\">" +
	        	"                          <a id=\"try_rdio_button\" class=\"button blue\" href=\"%3$s\">%4$s</a> " +
	        	"                        </div>" +
	        	"                      </div>" +
	        	"                    </div>" +
	        	"                  </div>" +
	        	"                </div>" +
	        	"              </div>" +
	        	"            </div>" +
	        	"          </div>" +
	        	"        </div>" +
	        	"      </div>" +
	        	"    </div>" +
	        	"  </body></html>",
	        	languageCode,
	        	stringResource.getString(5629),
	        	(rdioInstalled 
	        			? ConfigManager.getInstance(getActivity().getApplicationContext()).getString("rdio_url")
	        			: "market://details?id=com.rdio.android.ui"),
	        	String.format(openInRdio, stringResource.getString(1040))
	        );
			
			
			// The page is now filled. %1$s is the language code and %2$s is string 5629. %3$s is
			// the link chosen above. %4$s is openInRdio, used as a format pattern with string 1040
			// as its argument. Each literal percent in the CSS is written %% so that String.format
			// emits a single %.
			webview.setVisibility(View.VISIBLE);
			webview.requestFocus();
			
			// The client is set before loading, so links in the page, including the button, go to
			// RdioWebViewClient rather than navigating inside this WebView.
			webview.setWebViewClient(new RdioWebViewClient(this));
	        webview.loadDataWithBaseURL(null, formated_rdio_header, "application/xhtml+xml", "utf-8", null);
		}
        
		return webview;
	}

	@Override
	public final String getScreenName() {
		return "/media/rdio";
	}
}
