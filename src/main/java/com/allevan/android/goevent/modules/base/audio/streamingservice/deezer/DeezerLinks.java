package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import java.util.regex.Pattern;

/**
 * Tells the kinds of Deezer web links apart: artist, album, playlist, track, live radio and
 * artist radio. A language segment such as "/fr" may follow the host.
 */
public final class DeezerLinks
{
    private static final String HOST = ".*deezer\\.com/([a-z]{2}/)?";
    private static final String END = "/?([?#].*)?";

    private static final Pattern ARTIST_PATTERN = Pattern.compile(HOST + "artist/\\d+" + END);
    private static final Pattern ALBUM_PATTERN = Pattern.compile(HOST + "album/\\d+" + END);
    private static final Pattern PLAYLIST_PATTERN = Pattern.compile(HOST + "playlist/\\d+" + END);
    private static final Pattern TRACK_PATTERN = Pattern.compile(HOST + "track/\\d+" + END);
    private static final Pattern LIVE_PATTERN = Pattern.compile(HOST + "radio[-/]\\d+" + END);
    private static final Pattern ARTIST_LIVE_PATTERN = Pattern.compile(HOST + "artist/\\d+/radio" + END);
    private static final Pattern GENERIC_PATTERN = Pattern.compile(HOST + ".+");

    public static boolean isArtistUrl(final String pUri)
    {
        return ARTIST_PATTERN.matcher(pUri).matches();
    }

    public static boolean isAlbumUrl(final String pUri)
    {
        return ALBUM_PATTERN.matcher(pUri).matches();
    }

    public static boolean isPlaylistUrl(final String pUri)
    {
        return PLAYLIST_PATTERN.matcher(pUri).matches();
    }

    public static boolean isTrackUrl(final String pUri)
    {
        return TRACK_PATTERN.matcher(pUri).matches();
    }

    /**
     * A live radio stream, such as "http://www.deezer.com/radio-30771".
     */
    public static boolean isLiveUrl(final String pUri)
    {
        return LIVE_PATTERN.matcher(pUri).matches();
    }

    /**
     * The radio of one artist, such as "http://www.deezer.com/artist/27/radio".
     */
    public static boolean isArtistLiveUrl(final String pUri)
    {
        return ARTIST_LIVE_PATTERN.matcher(pUri).matches();
    }

    /**
     * Any page of the Deezer site.
     */
    public static boolean isGenericUrl(final String pUri)
    {
        return GENERIC_PATTERN.matcher(pUri).matches();
    }
}
