/*
 * List item that keeps a title, a subtitle and a second subtitle in a growable text array, along
 * with a label and text styles, and is shown through a GOItemView.
 */
package com.allevan.android.goevent.goframework.widget.item;

import android.content.Context;
import android.graphics.Typeface;

import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

import greendroid.widget.a.i;

public final class TwoTextItem extends i {

	public String label;

	/**
	 * Defaults are a bold title and a normal subtitle, stored as Typeface style constants.
	 */
	public int titleStyle = Typeface.BOLD;
	public int subtitleStyle = Typeface.NORMAL;

	/**
	 * Shows the row as selected, such as the user's own post in a feed.
	 */
	public boolean highlighted;

	/**
	 * Slots 0 and 1 exist from the start; slot 2 is only added by the first setSecondSubtitle
	 * call.
	 */
	private CharSequence[] texts = new CharSequence[2];

	public TwoTextItem() {
		super(null);
	}

	public void setTitle(CharSequence title) {
		setText(0, title);
	}

	public void setSubtitle(CharSequence subtitle) {
		setText(1, subtitle);
	}

	public void setSecondSubtitle(CharSequence secondSubtitle) {
		setText(2, secondSubtitle);
	}

	public CharSequence[] getTexts() {
		return texts;
	}

	// Grows the array when the index is past its end
	private void setText(int index, CharSequence text) {
		if (index < 0) {
			throw new IllegalArgumentException("index must be positive");
		}

		int count = texts.length;
		// Example: with length 2, index 2 allocates length 3, copies both old entries, then stores
		// the text at 2.
		if (index >= count) {
			CharSequence[] texts = new CharSequence[index + 1];
			System.arraycopy(this.texts, 0, texts, 0, count);
			this.texts = texts;
		}

		texts[index] = text;
	}

	@Override
	public greendroid.widget.itemview.a a(Context context) {
		return new GOItemView(context);
	}

}
