/*
 * Holds the views and playback data of one grid tile and is stored as that tile's view tag, so
 * clicks and playback callbacks can reach it; AudioIds.fromUrl on audioUrl gives the id matched
 * against player tracks, and eventId is what onItemClick opens.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.DiscoverPlayerButton;
import com.allevan.android.goevent.goframework.audio.AudioType;

import greendroid.widget.AsyncImageView;

final class ItemHolder {
	AsyncImageView image;
	TextView title, subtitle;
	StringBuilder titleBuilder = new StringBuilder();
	StringBuilder subtitleBuilder = new StringBuilder();
	DiscoverPlayerButton playButton;
	ImageView badge;
	String audioUrl;
	AudioType audioController;
	int eventId;
}
