package com.allevan.android.goevent.modules.base.schedule;

final class ReloadRunnable implements Runnable {
    ReloadRunnable(DetailFragment fragment, boolean refreshLoader) {
    }

    @Override
    public final void run() {
        // Calls the static refresh. Neither constructor argument is used.
        DetailFragment.refresh();
    }
}
