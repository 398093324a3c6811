package com.allevan.android.goevent.modules.base.schedule;

final class ReloadRunnable implements Runnable {
    private DetailFragment fragment;

    ReloadRunnable(DetailFragment fragment, boolean refreshLoader) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Rebuilds the fragment's toolbar. The flag argument is not used.
        fragment.refresh();
    }
}
