package com.allevan.android.goevent.goframework.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.widget.item.LinkItem;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyLinks;

import java.util.regex.Pattern;

public final class MediaLinkResolver {
	/**
	 * Set by the first unclassified link passed to getLinkType on this instance, and never reset.
	 */
	private boolean								unknownReported;

	/**
	 * Used with matches(), the surrounding ".*" makes each of these a case-sensitive substring
	 * test, so "YouTube.com" would not match the youtube pattern.
	 */
	private static Pattern						twitterPattern			= Pattern.compile(".*twitter.*");
	private static Pattern						facebookPattern			= Pattern.compile(".*facebook.*");
	private static Pattern						myspacePattern			= Pattern.compile(".*myspace.*");
	private static Pattern						dailymotionPattern		= Pattern.compile(".*dailymotion.*");
	private static Pattern						vimeoPattern			= Pattern.compile(".*vimeo.*");
	private static Pattern						youtubePattern			= Pattern.compile(".*(youtube|youtu\\.be).*");
	private static Pattern						wikipediaPattern		= Pattern.compile(".*wikipedia.*");
	private static Pattern						soundcloudPattern		= Pattern.compile(".*soundcloud.*");
	private static Pattern						deezerPattern			= Pattern.compile(".*deezer.*");
	private static Pattern						spotifyTrackPattern		= Pattern.compile("(spotify:(track|artist|album|(user:.+:)?playlist):.+)|(.*spotify\\.com/(track|artist|album|(user/.+/)?playlist)/.+)");
	private static Pattern						spotifyPattern			= Pattern.compile("(spotify:.+)|(.*spotify.*)");
	private static Pattern						artePattern				= Pattern.compile(".*arte\\.tv.*");
	private static Pattern						fnacPattern				= Pattern.compile(".*(fnacspectacles\\.com|/manifestation/).*");
	/**
	 * Accepts an optional leading plus followed only by digits, dots, dashes and whitespace, for
	 * example "+33 1 23.45-67".
	 */
	private static Pattern						phonePattern			= Pattern.compile("\\+?[\\d\\.\\-\\s]*");
	private static Pattern						emailPattern			= Pattern.compile("[A-Z0-9a-z\\._%\\+\\-]+@[A-Za-z0-9\\.\\-]+\\.[A-Za-z]{2,4}");
	private static Pattern						itunesPattern			= Pattern.compile(".*itunes\\.apple\\.com.*");

	/**
	 * Null or empty input gives 1. The first matching test wins, so "youtube.com/watch?v=facebook"
	 * gives 7, not 3.
	 */
	public final int getLinkType(CharSequence s) {
		int value = 1;
		if (!TextUtils.isEmpty(s)) {
			if (youtubePattern.matcher(s).matches()) {
				value = 7;
			} else if (vimeoPattern.matcher(s).matches()) {
				value = 6;
			} else if (dailymotionPattern.matcher(s).matches()) {
				value = 5;
			} else if (twitterPattern.matcher(s).matches()) {
				value = 2;
			} else if (facebookPattern.matcher(s).matches()) {
				value = 3;
			} else if (myspacePattern.matcher(s).matches()) {
				value = 4;
			} else if (wikipediaPattern.matcher(s).matches()) {
				value = 8;
			} else if (soundcloudPattern.matcher(s).matches()) {
				value = 11;
			} else if (deezerPattern.matcher(s).matches()) {
				value = 12;
			} else if (spotifyPattern.matcher(s).matches()) {
				if (spotifyTrackPattern.matcher(s).matches()) {
					value = 13;
				}
			} else if (RdioLinks.isRdioUrl(s)) {
				value = 17;
			} else if (artePattern.matcher(s).matches()) {
				value = 14;
			} else if (phonePattern.matcher(s).matches()) {
				value = 15;
			} else if (emailPattern.matcher(s).matches()) {
				// iTunes links keep 1, and only links matching none of the tests count as unknown.
				value = 16;
			} else if (!itunesPattern.matcher(s).matches()) {
				// only the first unknown link gets 9, the next ones get 10
				if (!unknownReported) {
					unknownReported = true;
					value = 9;
				} else {
					value = 10;
				}
			}
		}
		return value;
	}

	/**
	 * Deezer is checked before soundcloud, so a link containing both gives 12; empty or unmatched
	 * links give 1.
	 */
	public static int getStreamingType(String link) {
		int value = 1;
		if (!TextUtils.isEmpty(link)) {
			if (link.contains("deezer")) {
				value = 12;
			} else if (link.contains("soundcloud")) {
				value = 11;
			}
		}
		return value;
	}

	/**
	 * Generates the correct ActionItem to be displayed (or not)
	 *
	 * @return an ActionItem, null if the link, drawable or text is missing
	 */
	public static greendroid.widget.a.c buildActionItem(final Context context, final int actionType, final String resolvedLink, final int linkDrawableId, final String linkText) {
		LinkItem actionItem = null;

		// Returns null unless the link and the text are non-empty and the drawable id is not -1.
		if (!TextUtils.isEmpty(resolvedLink) && linkDrawableId != -1 && !TextUtils.isEmpty(linkText)) {
			actionItem = new LinkItem(linkText, linkDrawableId);

			if (!TextUtils.isEmpty(resolvedLink) && !TextUtils.isEmpty(linkText)) {
				// prepare (eventually) the link url
				String link = null;
				switch (actionType) {
					case 13:
					case 16:
						link = resolvedLink;
						break;
					case 15:
						link = "tel:" + resolvedLink.trim().replaceAll("\\.", "").replaceAll("-", "");
						break;
					default:
						link = resolvedLink.startsWith("http://") || resolvedLink.startsWith("https://") ? resolvedLink : "http://" + resolvedLink;
						break;
				}

				// prepare (eventually) the intent
				final Intent intent;

				// Soundcloud links open the audio player fragment inside
				// GOBlurModalOneFragmentActivity, with PLAYING set to false and analytics turned
				// off.
				if (actionType == 11) {
					final Bundle args = new Bundle();
					args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
					args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeSoundcloud);
					args.putString("com.allevan.android.goevent.args.AUDIO_URL", link);
					args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
					intent = UriRouter.fragmentIntentForActivityWithArgs(context, GOBlurModalOneFragmentActivity.class, AudioPlayerFragment.class, args);
					intent.putExtra("", true);
				} else if (actionType == 12) {
					final Bundle args = new Bundle();
					args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);

					// detect the kind of stream from the link we received
					if (DeezerLinks.isLiveUrl(resolvedLink)) {
						args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerLive);
					} else if (DeezerLinks.isArtistLiveUrl(resolvedLink)) {
						args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerArtistLive);
					} else {
						args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerPlaylist);
					}

					args.putString("com.allevan.android.goevent.args.AUDIO_URL", link);
					args.putBoolean("com.allevan.android.goevent.goframework.args.NO_ANALYTICS", true);
					intent = UriRouter.fragmentIntentForActivityWithArgs(context, GOBlurModalOneFragmentActivity.class, AudioPlayerFragment.class, args);
					intent.putExtra("", true);
				} else if (actionType == 13) {
					intent = SpotifyLinks.buildOpenIntent(context, link);
				} else if (actionType == 17) {
					intent = RdioLinks.buildRdioIntent(context, link);
				} else if (actionType == 16) {
					// The address goes in EXTRA_EMAIL as a single-element array.
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("plain/text");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] {link});
				} else if (actionType == 15) {
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				}

				// create the link object
				LinkAction link2 = new LinkAction();
				link2.intent = intent;
				link2.label = resolvedLink;
				link2.type = actionType;
				actionItem.a(link2);
			}
		}

		return actionItem;
	}

}
