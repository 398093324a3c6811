/*
 * Web view client for the contest page. It fills score placeholders once a page has loaded and
 * logs an analytics event when an internal link is followed.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.webkit.WebView;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.web.StatefulWebViewClient;

import java.util.Locale;

public final class ContestWebViewClient extends StatefulWebViewClient {

    private ContestFragment fragment;

    public ContestWebViewClient(ContestFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The injected script rewrites the body HTML, replacing every __SCORE__ with the
        // ARGS_SCORE argument; a score of 42 turns each __SCORE__ into 42. Bundle.getInt yields 0
        // when the argument is absent.
        view.loadUrl(String.format(Locale.US, "javascript:(function() { document.body.innerHTML = document.body.innerHTML.replace(/%s/g, '%d'); })()",
                "__SCORE__", fragment.getArguments().getInt("com.allevan.android.goevent.fragment.ARGS_SCORE")));
        // A second pass does the same for __BEST_SCORE__ with the ARGS_BEST_SCORE argument.
        view.loadUrl(String.format(Locale.US, "javascript:(function() { document.body.innerHTML = document.body.innerHTML.replace(/%s/g, '%d'); })()",
                "__BEST_SCORE__", fragment.getArguments().getInt("com.allevan.android.goevent.fragment.ARGS_BEST_SCORE")));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.startsWith("internal://")) {
            AnalyticsTracker.getInstance(fragment.getActivity().getApplicationContext())
                    .trackEvent("partner", "deezer", "/clic/contest/rules");
        }
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
