package com.allevan.android.goevent.gcframework.util;

/**
 * A view that draws over scrollers and must be redrawn when one of them moves.
 */
public interface ChangeListener {
    void setDisplayOwner(ViewCollector owner);

    /**
     * Called with the new scroll position of the scroller that moved; View.NO_ID for an axis it
     * does not scroll.
     */
    void invalidateOnChange(int x, int y);
}
