/*
 * Web view client that WebFragment uses for HTML content it renders itself. It moves the
 * fragment's StatefulView to one state when a page finishes and another when it fails, revealing
 * or hiding the web view to match. Link handling comes from LinkWebViewClient rather than from
 * ExternalLinkWebViewClient.
 */
package com.allevan.android.goevent.goframework.web;

import android.webkit.WebView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.links.LinkWebViewClient;
import com.allevan.android.primaverasound.R;

public class StatefulWebViewClient extends LinkWebViewClient {
    private WebFragment fragment;

    public StatefulWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.fragment.getView() != null) {
            ((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(666);
            this.fragment.getView().findViewById(R.id.web_view).setVisibility(0);
            this.fragment.getView().findViewById(R.id.web_view).requestFocus();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Detaching the client after an error means this object's onPageFinished is no longer
        // called, so it cannot reveal the hidden web view afterward.
        if (this.fragment.getView() != null) {
            ((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(668);
            this.fragment.getView().findViewById(R.id.web_view).setVisibility(4);
            ((WebView) this.fragment.getView().findViewById(R.id.web_view)).setWebViewClient(null);
        }
    }
}
