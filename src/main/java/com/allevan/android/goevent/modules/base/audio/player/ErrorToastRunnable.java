package com.allevan.android.goevent.modules.base.audio.player;

import com.allevan.android.goevent.goframework.app.StringResources;

/**
 * Shows a short toast with a fixed string resource, reaching the player fragment through the login
 * callback's listener. The fragment must still have an activity when run is called.
 */
final class ErrorToastRunnable implements Runnable {
    private DeezerLoginCallback holder;

    ErrorToastRunnable(final DeezerLoginCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The application context is used for both the toast and the string lookup.
        android.support.v4.content.c.showShortToast(this.holder.listener.fragment.getActivity().getApplicationContext(), StringResources.getInstance(
                this.holder.listener.fragment.getActivity().getApplicationContext()).getString(118), 0);
    }
}
