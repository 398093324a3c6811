package com.allevan.android.goevent.gcframework.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a set of scrollers in step: when one of them scrolls, the others scroll to the same
 * position on the axes it reports, and the change listeners are redrawn.
 */
public final class ViewCollector {
    private final List<ScrollSource> sources = new ArrayList<ScrollSource>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /**
     * Adds a view that is a ScrollSource, a ChangeListener or both, and registers this collector
     * with it.
     */
    public void add(View view) {
        if (view instanceof ScrollSource) {
            ScrollSource source = (ScrollSource) view;
            sources.add(source);
            source.setScrollListener(this);
        }
        if (view instanceof ChangeListener) {
            ChangeListener listener = (ChangeListener) view;
            listeners.add(listener);
            listener.setDisplayOwner(this);
        }
    }

    /**
     * Called by a source when it has scrolled to (l, t); View.NO_ID marks an axis it does not
     * scroll. A source that is already at the position does not report again, which ends the
     * exchange.
     */
    public void onScroll(View source, int l, int t, int oldl, int oldt) {
        for (ScrollSource other : sources) {
            if (other != source) {
                other.scrollToPosition(l, t);
            }
        }
        for (ChangeListener listener : listeners) {
            listener.invalidateOnChange(l, t);
        }
    }
}
