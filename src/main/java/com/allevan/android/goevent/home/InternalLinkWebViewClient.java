package com.allevan.android.goevent.home;

import android.webkit.WebView;

import com.allevan.android.goevent.goframework.web.ExternalLinkWebViewClient;

/**
 * Lets the WebView itself load pages whose URL contains the fragment's domain; any other URL is handled by the
 * parent client.
 */
public final class InternalLinkWebViewClient extends ExternalLinkWebViewClient
{

    private WebPageFragment fragment;

    protected InternalLinkWebViewClient(WebPageFragment p_fragment)
    {
        super(p_fragment);
        this.fragment = p_fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView p_view, String p_url)
    {
        // This is a substring test anywhere in the URL, not a host comparison. The DOMAIN extra
        // must be present, because contains(null) throws NullPointerException.
        if (p_url.contains(fragment.getArguments().getString("com.allevan.android.goevent.extra.DOMAIN")))
        {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        return super.shouldOverrideUrlLoading(p_view, p_url);
    }

}
