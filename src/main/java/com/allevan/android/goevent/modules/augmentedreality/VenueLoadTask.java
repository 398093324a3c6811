/*
 * Runs ArFragment.loadVenues on the worker thread that onCreateView starts and then joins.
 */
package com.allevan.android.goevent.modules.augmentedreality;

final class VenueLoadTask implements java.lang.Runnable {
    private ArFragment fragment;

    VenueLoadTask(ArFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadVenues();
    }
}
