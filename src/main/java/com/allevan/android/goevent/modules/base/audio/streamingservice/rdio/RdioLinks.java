package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.links.ExternalApps;

import java.util.regex.Pattern;

/**
 * A helper class for Rdio linking.
 */
public final class RdioLinks
{
	private static final Pattern RDIO_URL_PATTERN = Pattern.compile("(.*rd\\.io/.+)|(.*www\\.rdio\\.com/.+)");
    /**
     * Needs "rdio.com/", at least one character, then "/album/" and at least one more character.
     */
    private static final Pattern RDIO_ALBUM_PATTERN = Pattern.compile("(.*rdio\\.com/.+/album/.+)");
    
    /**
     * Checks whether the provided uri matches
     * Rdio URL pattern.
     */
    public static boolean isRdioUrl(CharSequence url)
    {
    	return RDIO_URL_PATTERN.matcher(url).matches();
    }
    
    public static boolean isRdioAlbumUrl(CharSequence url)
    {
    	return RDIO_ALBUM_PATTERN.matcher(url).matches();
    }

	/**
	 * Returns the intent to access Rdio.
	 */
	public static Intent buildRdioIntent(Context context, String url) {
		// If the app is installed the given URL is opened. Otherwise the store page for its
		// package is opened.
		return ExternalApps.isPackageInstalled(context, "com.rdio.android.ui") //$NON-NLS-1$
				? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				: new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rdio.android.ui")); //$NON-NLS-1$
	}
}
