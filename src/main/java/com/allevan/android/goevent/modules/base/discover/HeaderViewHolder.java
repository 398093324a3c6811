package com.allevan.android.goevent.modules.base.discover;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View tag of a grid header: an icon header shows the image, a date header the text.
 */
final class HeaderViewHolder {
	ImageView image;
	TextView text;
}
