/*
 * Runnable that sets the shared controller to STATE_SPLASH_FADE and runs processState, which moves
 * it on to STATE_FINAL and notifies the host once. It then hides the host's splash view and starts
 * a fade-out animation on it.
 */
package com.allevan.android.goevent.root;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.primaverasound.R;

final class SplashFadeOutTask implements Runnable {

	private RootStateController controller;
	
	SplashFadeOutTask(RootStateController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		this.controller.state = RootStateController.STATE_SPLASH_FADE;
		this.controller.processState();
		
		// Skipped when no activity is attached or the host has no splash view to fade.
		if (this.controller.activity != null && ((SplashscreenHost) this.controller.activity).getSplashscreenView() != null) {
    		Animation fadeOut = AnimationUtils.loadAnimation(this.controller.activity, R.anim.fade_out);
    		((SplashscreenHost) this.controller.activity).getSplashscreenView().setVisibility(View.GONE);
    		((SplashscreenHost) this.controller.activity).getSplashscreenView().startAnimation(fadeOut);
    	}
	}
	
}
