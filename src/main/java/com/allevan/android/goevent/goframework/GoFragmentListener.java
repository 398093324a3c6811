/*
 * Visibility and activity queries plus the callback run when a fragment becomes visible.
 */
package com.allevan.android.goevent.goframework;

public interface GoFragmentListener {

    public boolean isVisibleToUser();
    public void onBecomeVisible();
    public boolean isActive();
}
