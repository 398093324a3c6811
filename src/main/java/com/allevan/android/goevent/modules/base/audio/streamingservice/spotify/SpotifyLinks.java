/*
 * Classifies Spotify links by kind, and builds an intent that opens a link in the Spotify app, or
 * opens the app's Play Store listing when it is missing.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.links.ExternalApps;

import java.util.regex.Pattern;

public final class SpotifyLinks
{
    /**
     * Each pattern must match the whole string, in either the spotify: URI form or a web form
     * containing spotify.com. For example, spotify:user:abc:playlist:xyz and any text followed by
     * spotify.com/playlist/xyz both count as playlists.
     */
    private static final Pattern PLAYLIST_PATTERN = Pattern.compile("(spotify:(user:.+:)?playlist:.+)|(.*spotify\\.com/(user/.+/)?playlist/.+)");
    private static final Pattern TRACK_PATTERN = Pattern.compile("(spotify:track:.+)|(.*spotify\\.com/track/.+)");
    private static final Pattern ALBUM_PATTERN = Pattern.compile("(spotify:album:.+)|(.*spotify\\.com/album/.+)");
    private static final Pattern ARTIST_PATTERN = Pattern.compile("(spotify:artist:.+)|(.*spotify\\.com/artist/.+)");

    public static boolean isPlaylistUrl(final String pUri)
    {
        return PLAYLIST_PATTERN.matcher(pUri).matches();
    }

    public static boolean isAlbumUrl(final String pUri)
    {
        return ALBUM_PATTERN.matcher(pUri).matches();
    }

    public static boolean isTrackUrl(final String pUri)
    {
        return TRACK_PATTERN.matcher(pUri).matches();
    }

    public static boolean isArtistUrl(final String pUri)
    {
        return ARTIST_PATTERN.matcher(pUri).matches();
    }
    
    public static Intent buildOpenIntent(final Context pContext, final String pUri)
    {
        // When the app is absent, pUri is dropped and the intent points at the store listing
        // instead.
        if (ExternalApps.isPackageInstalled(pContext, "com.spotify.music"))
            return new Intent(Intent.ACTION_VIEW, Uri.parse(pUri));
        else
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.spotify.music"));
    }
}
