package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import java.util.regex.Pattern;

/**
 * Tells a SoundCloud track link ("soundcloud.com/user/track") from the other SoundCloud pages
 * (a user, or a set).
 */
public final class SoundcloudLinks
{
    private static final Pattern TRACK_PATTERN = Pattern.compile("(.*soundcloud\\.com/[^/?#]+/(?!sets(/|$))[^/?#]+/?([?#].*)?)|(.*api\\.soundcloud\\.com/tracks/\\d+.*)");

    public static boolean isTrackUrl(final String pUri)
    {
        return TRACK_PATTERN.matcher(pUri).matches();
    }
}
