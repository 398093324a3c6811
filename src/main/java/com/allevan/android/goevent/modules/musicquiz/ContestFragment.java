/*
 * Form screen for the contest, built on FormFragment. It paints the root view and its web view
 * with one background colour and supplies a ContestWebViewClient that fills in score placeholders.
 * It also names the screen for analytics from the TYPE argument.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.modules.form.FormFragment;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class ContestFragment extends FormFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int bgColor = getResources().getColor(R.color.deezer_form_background);
        view.setBackgroundColor(bgColor);
        // The web view gets the same colour, so the page area matches the surrounding view.
        view.findViewById(R.id.web_view).setBackgroundColor(bgColor);
        return view;
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new ContestWebViewClient(this);
    }

    @Override
    public final String getScreenName() {
        if (getArguments() == null) {
            return "NO_ANALYTICS";
        }
        // A missing TYPE argument is formatted as null, which gives /game/null/contest.
        return String.format(Locale.US, "/game/%s/contest",
                getArguments().getString("com.allevan.android.goevent.fragment.TYPE"));
    }

}
