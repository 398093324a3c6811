package com.allevan.android.goevent.modules.base.social.facebook;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.web.InternalLinkWebViewClient;
import com.allevan.android.goevent.goframework.web.WebFragment;

/**
 * The festival's Facebook page (config facebook_page_url) in a web view. Links under the page stay
 * in it, others open outside.
 */
public class FacebookPageFragment extends WebFragment {

    @Override
    protected final String getUrl() {
        return ConfigManager.getInstance(getActivity()).getString("facebook_page_url");
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new InternalLinkWebViewClient(this);
    }

    @Override
    public final String getScreenName() {
        return "/social/facebook";
    }
}
