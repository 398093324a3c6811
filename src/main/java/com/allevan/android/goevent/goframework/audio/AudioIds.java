package com.allevan.android.goevent.goframework.audio;

/**
 * Turns the URL an audio was opened with into the id that tracks, players and playback broadcasts
 * compare.
 */
public final class AudioIds {

	private AudioIds() {
	}

	/**
	 * The same URL always gives the same id; a null URL gives 0.
	 */
	public static int fromUrl(final String url) {
		return url == null ? 0 : url.hashCode();
	}
}
