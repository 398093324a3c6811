package com.allevan.android.goevent.goframework.share;

/**
 * Leaves one app out of the share targets, for instance one that the app shares to in its own
 * way.
 */
public class PackageFilter {

	final String packageName;

	public PackageFilter(String packageName) {
		this.packageName = packageName;
	}
}
