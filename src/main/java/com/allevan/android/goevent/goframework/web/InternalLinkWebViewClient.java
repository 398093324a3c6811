/*
 * Keeps links that start with the fragment's own URL inside the web view, and sends all others,
 * including a null URL, to the parent class's external-link handling.
 */
package com.allevan.android.goevent.goframework.web;

import android.webkit.WebView;

public final class InternalLinkWebViewClient extends ExternalLinkWebViewClient {
    private WebFragment fragment;

    public InternalLinkWebViewClient(WebFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    // Links under the fragment's own URL stay in the web view
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(this.fragment.getUrl())) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return false;
    }
}
