/*
 * Click handler for the AR tutorial button. It asks TutorialManager to show the AR tutorial page
 * over the activity's window in the current orientation, passing an extra true argument that the
 * call in onCreateView omits.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;

final class TutorialClickListener implements android.view.View.OnClickListener {

    private ArFragment fragment;

    TutorialClickListener(final ArFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final android.view.View v) {
        TutorialManager.getTutorialManager(fragment.getActivity())
                .showTutorial(fragment.getActivity().getLayoutInflater(), TutorialPage.AR,
                        fragment.getActivity().getWindow().getDecorView(), fragment.getResources().getConfiguration().orientation,
                        true);
    }
}
