package com.allevan.android.goevent.modules.videos;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.web.InternalLinkWebViewClient;
import com.allevan.android.goevent.goframework.web.WebFragment;

/**
 * The festival's videos page (config videos_url) in a web view. Links under the page stay in it,
 * others open outside.
 */
public class VideosFragment extends WebFragment {

    @Override
    protected final String getUrl() {
        return ConfigManager.getInstance(getActivity()).getString("videos_url");
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new InternalLinkWebViewClient(this);
    }

    @Override
    public final String getScreenName() {
        return "/media/videos";
    }
}
