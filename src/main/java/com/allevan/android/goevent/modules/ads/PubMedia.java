/*
 * Maps integer language codes to one ad's image names, with one map for medium-density images and
 * one for high-density images; a language with no entry returns null.
 */
package com.allevan.android.goevent.modules.ads;

import android.util.SparseArray;

public final class PubMedia {
	public final void setMdpiImage(String image, int code) {
		mdpiImages.put(code, image);
	}

	/**
	 * Language IDs come only from the medium-density map, in SparseArray key order, which is
	 * ascending.
	 */
	public final int[] getLanguageIds() {
		int[] temp = new int[mdpiImages.size()];
		for (int i = 0; i < temp.length; i++)
			temp[i] = mdpiImages.keyAt(i);

		return temp;
	}

	public final synchronized String getMdpiImage(int language) {

		return mdpiImages.get(language);
	}

	public final String getHdpiImage(int language) {
		return hdpiImages.get(language);
	}

	public final void setHdpiImage(int code, String image) {
		hdpiImages.put(code, image);
	}

	private final SparseArray<String> mdpiImages = new SparseArray<String>();
	private final SparseArray<String> hdpiImages = new SparseArray<String>();
}
