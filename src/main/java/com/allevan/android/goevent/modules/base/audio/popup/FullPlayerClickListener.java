/*
 * Opens the full audio player in a new activity when the popup button is tapped, and records the
 * tap with AnalyticsTracker.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;

final class FullPlayerClickListener implements View.OnClickListener
{
	private FullPlayerButtonPopup owner;
	
	/**
	 * Constructor.
	 */
	FullPlayerClickListener(FullPlayerButtonPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// Open the full player in another activity.
		Bundle b = new Bundle();
		// This bundle goes to UriRouter together with AudioPlayerFragment and
		// GOBlurModalOneFragmentActivity, and UriRouter returns the intent started below.
		b.putBoolean("com.allevan.android.goevent.args.PLAYING", true);
		Intent i = UriRouter.fragmentIntentForActivityWithArgs(owner.getContext(), GOBlurModalOneFragmentActivity.class, AudioPlayerFragment.class, b);
		i.putExtra("", true);
		owner.getContext().startActivity(i);

		// Record audioplayer full view
		AnalyticsTracker.getInstance(owner.getContext()).trackEvent("feature_audioplayer", "full_player_clic", null);
	}

}
