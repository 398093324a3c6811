package com.allevan.android.goevent.goframework.widget;

import android.view.View;

/**
 * A pin on a {@link MarkerScrollView}, at map coordinates of zoom level 1. Tapping its callout runs
 * the click listener.
 */
public class Marker {
	public long id;
	public int x;
	public int y;
	public String title;
	public String subtitle;
	public View.OnClickListener clickListener;
}
