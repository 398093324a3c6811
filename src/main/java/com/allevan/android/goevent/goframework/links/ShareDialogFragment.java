/*
 * Shows a chooser dialog of Twitter-client share targets for a given share intent. The intent is
 * stored in the fragment arguments under EXTRA_INTENT, so it is still there when the fragment is
 * re-created. onCreateDialog rebuilds the filtered target list from it.
 */
package com.allevan.android.goevent.goframework.links;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.allevan.android.goevent.goframework.share.ShareTargetFilter;
import com.allevan.android.goevent.goframework.share.ShareTargets;

public final class ShareDialogFragment extends DialogFragment {
    public static ShareDialogFragment newInstance(Intent shareIntent) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_INTENT", shareIntent);
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Targets are rebuilt each time the dialog is created, so the list reflects the apps
        // installed at that moment, not when newInstance was called.
        ShareTargets shareTargets = new ShareTargets(getActivity(), (Intent) getArguments().getParcelable("EXTRA_INTENT"));
        shareTargets.setFilter(new ShareTargetFilter(ExternalApps.twitterClientPackages));
        return shareTargets.createDialog(getActivity());
    }
}
