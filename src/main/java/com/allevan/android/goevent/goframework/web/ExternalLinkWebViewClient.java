/*
 * Web view client for WebFragment that switches the fragment's StatefulView between states when a
 * page finishes or fails, and hands every clicked link to an external app. Both page callbacks
 * check getView() first, because they can run after the fragment's view is gone.
 */
package com.allevan.android.goevent.goframework.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.primaverasound.R;

public class ExternalLinkWebViewClient extends WebViewClient {
    private WebFragment fragment;

    protected ExternalLinkWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Sets the StatefulView state and reveals the web view (visibility 0), which WebFragment
        // hides at creation, then gives it focus.
        if (this.fragment.getView() != null) {
            ((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(666);
            this.fragment.getView().findViewById(R.id.web_view).setVisibility(0);
            this.fragment.getView().findViewById(R.id.web_view).requestFocus();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On error the web view is hidden again (visibility 4) and its client is detached, so
        // later callbacks for it no longer reach this object.
        if (this.fragment.getView() != null) {
            ((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(668);
            this.fragment.getView().findViewById(R.id.web_view).setVisibility(4);
            ((WebView) this.fragment.getView().findViewById(R.id.web_view)).setWebViewClient(null);
        }
    }

    // Opens every link outside the web view
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is tracked and then opened with ACTION_VIEW. Returning true stops the web
        // view from loading the link itself, even when no app could open it.
        AnalyticsTracker.trackLink(this.fragment.getActivity().getApplicationContext(), url);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));

        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the link; ignore it
        }

        return true;
    }
}
