package com.allevan.android.goevent.goframework.audio;

/**
 * Kind of audio a player plays. Playlist kinds are resolved into tracks by a service; the others
 * are played from their URL. Passed in bundles as a Serializable.
 */
public enum AudioType {
	AudioTypePlaylist,
	AudioTypeDeezerPlaylist,
	AudioTypeSoundcloud,
	AudioTypeLive,
	AudioTypeDeezerLive,
	AudioTypeDeezerArtistLive,
	AudioTypeUnknown;

	/**
	 * True for the radio kinds.
	 */
	public final boolean isLive() {
		return this == AudioTypeLive || this == AudioTypeDeezerLive || this == AudioTypeDeezerArtistLive;
	}

	/**
	 * True for the kinds played straight from their URL, without a playlist service.
	 */
	public final boolean isStream() {
		return this != AudioTypePlaylist && this != AudioTypeDeezerPlaylist && this != AudioTypeSoundcloud;
	}
}
