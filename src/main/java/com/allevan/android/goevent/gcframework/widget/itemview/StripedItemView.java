/*
 * Item views that can pick their background from a list position.
 */
package com.allevan.android.goevent.gcframework.widget.itemview;

public interface StripedItemView extends greendroid.widget.itemview.a {
    void setAlternateBackground(int position);
}
