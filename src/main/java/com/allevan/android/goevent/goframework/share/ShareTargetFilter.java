package com.allevan.android.goevent.goframework.share;

import java.util.List;

/**
 * Keeps only the share targets of the given packages.
 */
public class ShareTargetFilter {

	private final List<String> packages;

	public ShareTargetFilter(List<String> packages) {
		this.packages = packages;
	}

	public boolean accept(String packageName) {
		return packages.contains(packageName);
	}
}
