package com.allevan.android.goevent.gcframework.widget;

/**
 * Content of a {@link GCPopup} told when its popup opens and closes.
 */
public interface VisibilityListener {

	public void onVisible();

	public void onHidden();
}
