package com.allevan.android.goevent.gcframework.pager;

/**
 * Pager adapter that names its pages for a {@link TabIndicator}.
 */
public interface TitleProvider {

	public String getTitle(int position);
}
