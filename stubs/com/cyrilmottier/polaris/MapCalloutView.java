// Stand-in for Polaris' MapCalloutView (Cyril Mottier's map library): the bubble over a selected annotation.
package com.cyrilmottier.polaris;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the title and snippet of the selected annotation, with a disclosure arrow when clicking
 * it leads somewhere.
 */
public class MapCalloutView extends LinearLayout {

	private final TextView title;
	private final TextView snippet;
	private final TextView disclosure;

	MapCalloutView(final Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		final int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		final LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		snippet = new TextView(context);
		snippet.setTextColor(Color.DKGRAY);
		texts.addView(title);
		texts.addView(snippet);
		addView(texts);
		disclosure = new TextView(context);
		disclosure.setText(" \u203A");
		disclosure.setTextColor(Color.BLACK);
		disclosure.setTextSize(24);
		disclosure.setVisibility(View.GONE);
		addView(disclosure);
	}

	final void show(final Annotation annotation) {
		title.setText(annotation.title);
		snippet.setText(annotation.snippet);
		snippet.setVisibility((annotation.snippet == null) || (annotation.snippet.length() == 0) ? View.GONE : View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Shows or hides the disclosure arrow.
	 */
	public void a(final boolean disclosureEnabled) {
		disclosure.setVisibility(disclosureEnabled ? View.VISIBLE : View.GONE);
	}
}
