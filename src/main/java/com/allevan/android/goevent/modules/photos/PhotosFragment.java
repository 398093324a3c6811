package com.allevan.android.goevent.modules.photos;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.web.InternalLinkWebViewClient;
import com.allevan.android.goevent.goframework.web.WebFragment;

/**
 * The festival's photo albums page (config photos_url) in a web view. Links under the page stay in
 * it, others open outside.
 */
public class PhotosFragment extends WebFragment {

    @Override
    protected final String getUrl() {
        return ConfigManager.getInstance(getActivity()).getString("photos_url");
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new InternalLinkWebViewClient(this);
    }

    @Override
    public final String getScreenName() {
        return "/media/photos";
    }
}
