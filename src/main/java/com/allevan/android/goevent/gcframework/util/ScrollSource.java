package com.allevan.android.goevent.gcframework.util;

/**
 * A scroller whose position a {@link ViewCollector} keeps in step with the others it holds.
 */
public interface ScrollSource {
    /**
     * Scrolls to the given position. View.NO_ID on an axis keeps that axis where it is.
     */
    void scrollToPosition(int x, int y);

    /**
     * The collector to tell when this view scrolls.
     */
    void setScrollListener(ViewCollector collector);
}
