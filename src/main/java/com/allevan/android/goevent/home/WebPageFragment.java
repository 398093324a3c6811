/*
 * Shows a web page whose URL, link domain and screen name all come from the fragment arguments.
 * The loading, empty and error texts come from string resources. getUrl caches the URL the first
 * time it is read, and createWebViewClient installs an InternalLinkWebViewClient, which keeps URLs
 * containing the DOMAIN argument inside the WebView.
 */
package com.allevan.android.goevent.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.web.WebFragment;
import com.allevan.android.primaverasound.R;

/**
 * This fragment allows the display of a web page.
 */
public class WebPageFragment extends WebFragment
{

    private String url;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
    {
        // super inflates the layout containing stateful_view, which is configured below.
        View returnedView = super.onCreateView(p_inflater, p_container, p_savedInstanceState);
        // Retaining the instance across configuration changes keeps the cached url field.
        setRetainInstance(true);

        StringResources resources = StringResources.getInstance(getActivity().getApplicationContext());
        StatefulView statefulView = (StatefulView) returnedView.findViewById(R.id.stateful_view);
        statefulView.setLoadingTitle(resources.getString(110));
        statefulView.setEmptyMessage(resources.getString(112));
        statefulView.setErrorMessage(resources.getString(124));
        statefulView.setEmptyImage(R.drawable.design_general_empty);

        return returnedView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getUrl()
    {
        if (this.url == null)
        {
            // The URL is read only once, so later changes to the arguments are not picked up.
            this.url = getArguments().getString("com.allevan.android.goevent.extra.URL");
        }
        return this.url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final WebViewClient createWebViewClient()
    {
        return new InternalLinkWebViewClient(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getScreenName()
    {
        // Returns the METRICS argument, which is null if it was not supplied.
        return getArguments().getString("com.allevan.android.goevent.extra.METRICS");
    }
}
