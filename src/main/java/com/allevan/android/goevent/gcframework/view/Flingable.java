package com.allevan.android.goevent.gcframework.view;

/**
 * A view that owns scrollers and can stop their flings, for example when another of its
 * scrollers is touched.
 */
public interface Flingable {
    void flingViews();
}
