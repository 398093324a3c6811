/*
 * Serves the fragment instances from the given array by position, with the page count being the
 * array length, and names each page from the parallel names array for TabIndicator.
 */
package com.allevan.android.goevent.gcframework.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allevan.android.goevent.gcframework.GCFragment;

/**
 * Pages the given fragments, tab i titled names[i].
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements TitleProvider {

	private final String[] names;

	private final GCFragment[] fragments;

	public TabPagerAdapter(FragmentManager fm, String[] names, GCFragment[] fragments) {
		super(fm);
		this.names = names;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public String getTitle(int position) {
		// A null names array, or one shorter than the fragments, gives a null title for the pages
		// it lacks.
		return names != null && position < names.length ? names[position] : null;
	}
}
