/*
 * Callback told the identifier, category key and operation code of each favorite change.
 */
package com.allevan.android.goevent.goframework.app;

public interface FavoriteChangeListener {
    void onFavoriteChanged(int identifier, int key, int operation);
}
