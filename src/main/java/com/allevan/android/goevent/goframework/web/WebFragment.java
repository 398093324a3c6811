/*
 * Shows either a remote page or a block of HTML in a WebView, with a StatefulView standing in
 * while the page loads, when there is nothing to show, and when loading fails. onCreateView picks
 * the source from the fragment arguments. A URL is loaded directly with the client from
 * createWebViewClient; otherwise non-empty content goes to HtmlBuilder, which calls onResult with
 * the HTML to display. The web view stays invisible until a client's onPageFinished reveals it.
 */
package com.allevan.android.goevent.goframework.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.gcframework.util.HtmlBuilder;
import com.allevan.android.goevent.gcframework.util.StringCallback;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

public class WebFragment extends GoFragment implements StringCallback {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // With a null parent no view is made, so getView() stays null, and every callback that
        // checks it does nothing.
        if (parent == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.go_web_view_fragment, parent, false);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Kept invisible (4) until the page finishes, so the StatefulView shows instead of a blank
        // page.
        webView.setVisibility(4);
        StatefulView statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
        statefulView.setLoadingTitle(StringResources.getInstance(getActivity().getApplicationContext()).getString(110));
        statefulView.setState(669);
        webView.setBackgroundColor(getResources().getColor(R.color.app_background));
        String url = getUrl();
        // A URL takes precedence: the content argument is ignored whenever a URL is present.
        if (url != null) {
            statefulView.setLoadingMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(3403));
            webView.setWebViewClient(createWebViewClient());
            webView.loadUrl(url);
        } else {
            // No URL: render the HTML content passed in the arguments, if any
            String content = getContent();
            // Null or empty content shows the empty state; no client is set and nothing is loaded.
            if (TextUtils.isEmpty(content)) {
                statefulView.setEmptyMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(116));
                statefulView.setEmptyImage(R.drawable.design_general_empty);
                statefulView.setState(667);
            } else {
                webView.setWebViewClient(new StatefulWebViewClient(this));
                // Loading is asynchronous: onResult later receives the HTML, and
                // StatefulWebViewClient then reveals the view.
                HtmlBuilder.loadHtml(getActivity().getApplicationContext(), content, this);
            }
        }
        return view;
    }

    protected String getUrl() {
        return getArguments() == null ? null : getArguments().getString("com.allevan.android.goevent.extra.URL");
    }

    protected String getContent() {
        return getArguments() == null ? null : getArguments().getString("com.allevan.android.goevent.extra.CONTENT");
    }

    /**
     * Subclasses can override this to return another client, such as InternalLinkWebViewClient,
     * which keeps links under the fragment's URL inside the view.
     */
    protected WebViewClient createWebViewClient() {
        return new ExternalLinkWebViewClient(this);
    }

    @Override
    public final boolean isActive() {
        // When the web view has history, steps one page back and returns true; otherwise returns
        // false, including when the view is gone.
        if (getView() != null) {
            WebView webView = (WebView) getView().findViewById(R.id.web_view);
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onResult(String html) {
        // HTML that arrives after the view is destroyed is dropped. With a null base URL, relative
        // links in the HTML do not resolve against any site.
        View view = getView();
        if (view != null) {
            ((WebView) view.findViewById(R.id.web_view)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public String getScreenName() {
        // Without arguments the screen is reported as NO_ANALYTICS; with arguments but no
        // METRIC_VIEW entry, this returns null.
        return getArguments() == null ? "NO_ANALYTICS" : getArguments().getString("com.allevan.android.goevent.extra.METRIC_VIEW");
    }
}
