/*
 * Builds a popup holding one inflated button; a tap on it opens the full audio player through
 * FullPlayerClickListener. The constructor inflates and styles the button, adds it as the popup
 * content and sets its label. refreshLabel can be called again later to reread string 50300 from
 * StringResources.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.gcframework.widget.GCPopup;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

public final class FullPlayerButtonPopup extends GCPopup
{
	// Views
	private AutoColorTextView playerButton;
	/**
	 * Created before the button so that it can be attached while the button is styled; it keeps a
	 * reference back to this popup for its context.
	 */
	private View.OnClickListener clickListener;
	
	/**
	 * Constructor.
	 */
	public FullPlayerButtonPopup(Activity context) {
		super(context);
		
		// Create the listener
		this.clickListener = new FullPlayerClickListener(this);
		
		// Create the button
		this.playerButton = (AutoColorTextView)LayoutInflater.from(getContext()).inflate(R.layout.audioplayer_popup_full_button, getContainer(), false);
		
		// Styling
		Drawable drawable = playerButton.getCompoundDrawables()[0];
		// The first compound drawable, the left one, is wrapped in an IconDrawable and put back
		// with its intrinsic bounds; the top, right and bottom drawables are cleared.
		playerButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(getResources(), drawable), null, null, null);
		playerButton.setPressedColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.autocolor_pressed), PorterDuff.Mode.SRC_ATOP));
		playerButton.setClickable(true);
		playerButton.setBackgroundResource(R.drawable.dummy_selector);
		playerButton.setOnClickListener(clickListener);
		
		// View 
		addContent(playerButton);
		
		// Label
		refreshLabel();
	}
	
	/**
	 * Update the label contained in the player button.
	 */
	public final void refreshLabel() {
		playerButton.setText(StringResources.getInstance(getContext()).getString(50300));
	}
}
