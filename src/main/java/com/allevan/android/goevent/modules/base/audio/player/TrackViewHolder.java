/*
 * Holds the counter and icon views that one track row reuses.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder
{
	public TextView counter;
	public ImageView icon;	
}
