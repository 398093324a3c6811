package com.allevan.android.goevent.goframework.widget.item;

import android.content.Context;

import com.allevan.android.primaverasound.R;

public final class CaptionsItem extends IntentDetailsItem {

	public boolean expanded;

	public int columnCount;
	/**
	 * Defaults to three caption/text pairs, all null.
	 */
	private String[] captionsAndTexts = { null, null, null, null, null, null };

	/**
	 * Change the content of the item.
	 *
	 * @param captionsAndTexts Pattern-based array containing the content of the captions. This parameter must contain an even number of
	 * entries such as <code>{caption1, text1, caption2, text2, ...}</code>.
	 */
	public void setCaptionsAndTexts(String... captionsAndTexts) {
		// Only odd lengths are rejected. An empty array is accepted.
		if (captionsAndTexts.length % 2 != 0) {
			throw new IllegalArgumentException("captionsAndTexts does not follow the {caption0, text0, caption1, text1, ...} pattern");
		}

		// The array is stored without copying, so later writes by the caller show up here.
		this.captionsAndTexts = captionsAndTexts;
	}

	/**
	 * Get the current text contents of the item.
	 *
	 * @return Pattern-based array containing the content of the captions. Captions are placed on even indexes, text on odd
	 * indexes such as <code>{caption1, text1, caption2, text2, ...}</code>.
	 */
	public String[] getCaptionsAndTexts() {
		// Returns the stored array itself, not a copy.
		return captionsAndTexts;
	}

	@Override
	public greendroid.widget.itemview.a a(Context context) {
		return a(context, R.layout.details_captions_list_item);
	}

	{
		e = false;
	}

}
