package com.allevan.android.goevent.goframework.links;

/**
 * The kinds of links in the schedule's content, as MediaLinkResolver.getLinkType numbers them:
 * the ordinal plus one.
 */
public enum ActionTypes {
	None, Twitter, Facebook, Myspace, Dailymotion, Vimeo, Youtube, Wikipedia, FirstUnknown, Unknown,
	Soundcloud, Deezer, Spotify, Arte, Phone, Email, Rdio;

	public static ActionTypes[] getAll() {
		return values();
	}
}
