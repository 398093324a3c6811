/*
 * Runnable that calls notifyDataSetChanged on whatever adapter the fragment holds at run time, not
 * at construction.
 */
package com.allevan.android.goevent.modules.base.schedule;

final class NotifyAdapterRunnable implements Runnable {
    private DetailFragment fragment;
    
    NotifyAdapterRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
