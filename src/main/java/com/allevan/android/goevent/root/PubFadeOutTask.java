/*
 * Runnable that puts the shared controller into STATE_PUB_FADE, hides the host's pub view and
 * starts a fade-out animation on it. It then posts a PubFadeEndTask on the controller's handler,
 * delayed by that animation's duration.
 */
package com.allevan.android.goevent.root;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.primaverasound.R;

final class PubFadeOutTask implements Runnable {

	private RootStateController controller;
	
	PubFadeOutTask(RootStateController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		this.controller.state = RootStateController.STATE_PUB_FADE;
		// When no activity is attached or the host has no pub view, only the state changes and no
		// end task is posted.
		if (this.controller.activity != null && ((SplashscreenHost) this.controller.activity).getPubView() != null) {
			((SplashscreenHost) this.controller.activity).getPubView().setVisibility(View.GONE);
    		Animation fadeOut = AnimationUtils.loadAnimation(this.controller.activity, R.anim.fade_out);
    		((SplashscreenHost) this.controller.activity).getPubView().startAnimation(fadeOut);
    		this.controller.handler.postDelayed(new PubFadeEndTask(this.controller), fadeOut.getDuration());
    	}
	}
}
