/*
 * Feeds an event cursor to a sticky-header grid for DiscoverFragment, reading the section list and
 * most display settings from that fragment. Headers show an icon when they carry no date, or the
 * formatted day when they do. Cells show the event image and title; only while the fragment's
 * period is During do they also show start time and venue, an on-air badge and a dark tint for
 * events not yet started. Each cell scans six link columns for the first Deezer or SoundCloud link
 * to decide whether to show a play button. It marks the cell as current when that link matches the
 * track now playing.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.view.AspectRatioImageView;
import com.allevan.android.goevent.gcframework.widget.DiscoverPlayerButton;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioIds;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.formatter.CompositeFormatter;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.formatter.TextColumnFormatter;
import com.allevan.android.goevent.goframework.links.MediaLinkResolver;
import com.allevan.android.goevent.goframework.widget.adapter.CursorItemAdapter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.primaverasound.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import greendroid.widget.AsyncImageView;

final class DiscoverAdapter extends CursorItemAdapter implements StickyGridHeadersBaseAdapter {
	
	/**
	 * Shared state lives on the fragment: headers, period, column width, event type, the play
	 * click listener and the current cell.
	 */
	private DiscoverFragment fragment;
	/**
	 * Decoded once per adapter and reused by every cell, rather than per bind.
	 */
	private Bitmap featuredBackground, placeholderBitmap;
	private CursorFormatter titleFormatter;
	private CursorFormatter subtitleFormatter;
	private int[] linkIndices;
	private int onAirIndex;
	
	public DiscoverAdapter(final DiscoverFragment fragment, final Context context, final Cursor cursor, final int flags) {
		super(context, cursor, flags);
		
		this.fragment = fragment;	
		final MediaLinkResolver mediaLinkResolver = new MediaLinkResolver();
		
		featuredBackground = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.discover_featuredinfo_background);
		// The badge bitmap comes from the fragment's on-air tag resource.
		placeholderBitmap = BitmapFactory.decodeResource(fragment.getResources(), fragment.getOnAirTagId());
		
		titleFormatter = new TextColumnFormatter("Title");
		// The OnAir column is only required in the During period, and bindView reads onAirIndex
		// only in that same period.
		if (fragment.period == AirState.During) {
			onAirIndex = cursor.getColumnIndexOrThrow("OnAir");
		}
		subtitleFormatter = new CompositeFormatter(new Object[] {
				new DateColumnFormatter("TimeStart", DateFormat.HHmm, 1),
				"VenueTitle"
		});
		// getColumnIndexOrThrow throws IllegalArgumentException if any of the six link columns is
		// missing from the cursor.
		linkIndices = new int[] {
			cursor.getColumnIndexOrThrow("Link1"),
			cursor.getColumnIndexOrThrow("Link2"),
			cursor.getColumnIndexOrThrow("Link3"),
			cursor.getColumnIndexOrThrow("Link4"),
			cursor.getColumnIndexOrThrow("Link5"),
			cursor.getColumnIndexOrThrow("Link6")
		};
		
	}

	@Override
	public final int getCountForHeader(final int header) {
		// Each section's count, filled in by SectionLoadTask, tells the grid how many cursor rows
		// sit under that header.
		return fragment.headers.get(header).count;
	}

	@Override
	public final int getNumHeaders() {
		return fragment.headers.size();
	}

	@Override
	public final View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		// A recycled header view already carries its holder, so the two child lookups happen only
		// on first inflation.
		if (convertView == null) {
			view = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.discover_header, parent, false);
			final HeaderViewHolder holder = new HeaderViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.text = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		}
		else {
			view = convertView;
		}
		
		final HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
		final Section header = fragment.headers.get(position);
		
		// A section without a date is the icon header that SectionLoadTask adds where on-air
		// events begin; the others are day headers.
		if (header.date == null) {
			holder.image.setImageResource(header.iconResId);
			holder.image.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
		}
		else {
			holder.image.setVisibility(View.GONE);
			
			final String dateStr = DateUtils.format(fragment.getActivity(), DateFormat.EEEdMMMM, header.date);
			holder.text.setText(dateStr);
			holder.text.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	// Grid view related methods
	
	@Override
	public final View newView(final Context context, final ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(R.layout.discover_cell, parent, false);
		final ItemHolder holder = new ItemHolder();
		
		holder.image = (AsyncImageView) view.findViewById(R.id.image);
		holder.badge = (ImageView) view.findViewById(R.id.image_on_air);
		holder.playButton = (DiscoverPlayerButton) view.findViewById(R.id.player_button);
		holder.playButton.setContentDescription(StringResources.getInstance(context).getString(101700));
		holder.playButton.setTag(holder);
		holder.playButton.setOnClickListener(fragment.playClickListener);
		
		final AspectRatioImageView overlay = (AspectRatioImageView) view.findViewById(R.id.image_overlay);
		overlay.setImageBitmap(featuredBackground);
		
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
		
		// The subtitle is only filled in bindView during the During period, so it stays hidden
		// otherwise.
		if (fragment.period != AirState.During) {
			holder.subtitle.setVisibility(View.GONE);
		}
		
		view.setTag(holder);
		
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		// Cells are square, both sides set to the fragment's column width; inflating with the
		// parent supplies the layout params changed here.
		params.height = params.width = fragment.columnWidth;
		
		return view;
	}

	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		final ItemHolder holder = (ItemHolder) view.getTag();
		
		// The row id keys the default image load for this event.
		holder.eventId = cursor.getInt(getIdColumn());
		
		ImageManager.from(context).loadDefaultImage(holder.image, fragment.eventType, holder.eventId);
		
		holder.title.setText(titleFormatter.format(context, holder.titleBuilder, cursor));
		
		if (fragment.period == AirState.During) {
			holder.subtitle.setText(subtitleFormatter.format(context, holder.subtitleBuilder, cursor));
			
			final int onAir = cursor.getInt(onAirIndex);
			
			// With OnAir 0 the badge shows; with -1 the badge hides and the image is darkened;
			// with 1 neither applies.
			if (onAir == AirState.During.value) {
				holder.badge.setVisibility(View.VISIBLE);
				// A recycled badge keeps its bitmap, so it is set only on the first bind.
				if (holder.badge.getDrawable() == null) {
					holder.badge.setImageBitmap(placeholderBitmap);
				}
			}
			else {
				holder.badge.setVisibility(View.GONE);
			}
			
			if (onAir == AirState.Before.value) {
				// 0x88000000 is translucent black drawn over the image pixels.
				holder.image.setColorFilter(0x88000000, PorterDuff.Mode.SRC_ATOP);
			}
			else {
				// Clearing the filter matters because cells are recycled and would otherwise stay
				// dark.
				holder.image.setColorFilter(null);
			}
		}
		
		// Hidden by default; only a playable link found below shows it again.
		holder.playButton.setVisibility(View.GONE);
		// the first playable link decides the player button
		for (final int i : linkIndices) {
			final String link = cursor.getString(i);
			// Only type 12, bound as Deezer, and type 11, bound as SoundCloud, count; for example
			// if Link1 has another type and Link2 has type 11, Link2 is bound and the scan stops.
			final int type = MediaLinkResolver.getStreamingType(link);
			switch (type) {
			case 12:
				// Deezer links are split into live, artist live, and playlist as the fallback.
				if (DeezerLinks.isLiveUrl(link)) {
					bindAudioTrack(holder, link, AudioType.AudioTypeDeezerLive);
				}
				else if (DeezerLinks.isArtistLiveUrl(link)) {
					bindAudioTrack(holder, link, AudioType.AudioTypeDeezerArtistLive);
				}
				else {
					bindAudioTrack(holder, link, AudioType.AudioTypeDeezerPlaylist);
				}
				return;
			case 11:
				bindAudioTrack(holder, link, AudioType.AudioTypeSoundcloud);
				return;
			}
		}
	}
	
	/**
	 * Stores the URL and audio type on the holder for the play click listener, then compares the
	 * track id derived from the URL with the playing item's audio id. On a match the cell becomes
	 * the fragment's current cell and takes the current playback state; otherwise the button shows
	 * stopped.
	 */
	private void bindAudioTrack(final ItemHolder holder, final String url, final AudioType audioType) {
		holder.playButton.setVisibility(View.VISIBLE);
		holder.audioUrl = url;
		holder.audioController = audioType;
		final GOAudioTrackItem currentItem = AudioManager.getCurrentItem();
		final int trackId = AudioIds.fromUrl(url);
		if (currentItem != null && currentItem.getAudioId() == trackId) {
			// Cells are recycled, so the fragment is told which holder now shows the playing
			// track.
			fragment.currentItem = holder;
			final AudioManager audioManager = fragment.audioController;
			fragment.handlePlaybackAction(holder, AudioManager.getPlaybackState());
		}
		else {
			holder.playButton.showStopped();
		}
	}
	
}
