package com.allevan.android.goevent.goframework.audio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable track. Its audio id comes from the URL it was opened with (a playlist or radio URL
 * for the tracks a service resolved), so every track of a playlist carries the playlist's id.
 */
public final class GOAudioTrackItem implements Parcelable {

	public static final Parcelable.Creator<GOAudioTrackItem> CREATOR = new Parcelable.Creator<GOAudioTrackItem>() {
		@Override
		public GOAudioTrackItem createFromParcel(final Parcel in) {
			final GOAudioTrackItem item = new GOAudioTrackItem((AudioType) in.readSerializable(), in.readString());
			item.url = in.readString();
			item.streamUrl = in.readString();
			item.title = in.readString();
			item.subtitle = in.readString();
			item.secondSubtitle = in.readString();
			item.imageUrl = in.readString();
			item.duration = in.readLong();
			item.albumId = in.readLong();
			return item;
		}

		@Override
		public GOAudioTrackItem[] newArray(final int size) {
			return new GOAudioTrackItem[size];
		}
	};

	private final AudioType type;
	private final String rootUrl;
	private String url, streamUrl, title, subtitle, secondSubtitle, imageUrl;
	/** In milliseconds, 0 when unknown. */
	private long duration;
	private long albumId;

	public GOAudioTrackItem(final AudioType type, final String rootUrl) {
		this.type = type;
		this.rootUrl = rootUrl;
	}

	public final int getAudioId() {
		return AudioIds.fromUrl(rootUrl);
	}

	public final boolean isRadio() {
		return type != null && type.isLive();
	}

	/**
	 * The page of the track, or the URL it was opened with.
	 */
	public final String getShareUrl() {
		return url != null ? url : rootUrl;
	}

	/**
	 * What the player plays: the stream URL, else the page URL, else the URL it was opened with.
	 */
	public final String getStreamUrl() {
		return streamUrl != null ? streamUrl : getShareUrl();
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final void setStreamUrl(final String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSecondSubtitle() {
		return secondSubtitle;
	}

	public final void setSecondSubtitle(final String secondSubtitle) {
		this.secondSubtitle = secondSubtitle;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final long getDuration() {
		return duration;
	}

	public final void setDuration(final int duration) {
		this.duration = duration;
	}

	public final long getAlbumId() {
		return albumId;
	}

	public final void setAlbumId(final long albumId) {
		this.albumId = albumId;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel out, final int flags) {
		out.writeSerializable(type);
		out.writeString(rootUrl);
		out.writeString(url);
		out.writeString(streamUrl);
		out.writeString(title);
		out.writeString(subtitle);
		out.writeString(secondSubtitle);
		out.writeString(imageUrl);
		out.writeLong(duration);
		out.writeLong(albumId);
	}
}
