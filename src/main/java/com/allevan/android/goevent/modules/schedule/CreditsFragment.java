package com.allevan.android.goevent.modules.schedule;

import android.text.TextUtils;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.AppInfo;

/**
 * Fragment that displays the app credits
 */
public class CreditsFragment extends HtmlFragment {

    @Override
    protected final String getContent() {

        //INITIALISATION
        // We fetch the strings manager's instance and retrieve the credits text
        StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
        String credits = stringResources.getField(1656, 4, getActivity()
                .getApplicationContext());
        String htmlDocument = null;

        //'IF CREDITS EXITS, THEN'
        if (!TextUtils.isEmpty(credits)) {
            String fullCredits = "<div id=\"content\">" + credits + "</div>";

            int ver = com.allevan.android.goevent.goframework.app.SyncManager.getInstance(getActivity()).getVersion();

            // We format the credits with the app name, the version numbers and the data version
            htmlDocument = String.format(fullCredits,
                    stringResources.getString(1),
                    AppInfo.getVersionName(getActivity().getApplicationContext()),
                    AppInfo.getAppVersion(),
                    ver
            );
        }

        return htmlDocument;
    }

    @Override
    public final String getScreenName() {
        return "/schedule/credits";
    }
}
