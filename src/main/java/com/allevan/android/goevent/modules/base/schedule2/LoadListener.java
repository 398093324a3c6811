/*
 * Receives a ListLoader's result on the UI thread; the list may be null.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import java.util.List;

public interface LoadListener {
	public void onItemsLoaded(List<WhatsonItem> result);
}
