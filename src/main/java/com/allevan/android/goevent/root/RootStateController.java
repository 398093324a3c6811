/*
 * Holds the startup state shared by the fade-out tasks and steps an attached host activity through
 * it. processState loops while an activity is attached. States with nothing to wait for are
 * rewritten to STATE_FINAL and examined again. STATE_SPLASH, a present pub view and STATE_FINAL
 * end the loop. The activity must implement SplashscreenHost, since every use casts it.
 */
package com.allevan.android.goevent.root;

import android.app.Activity;
import android.os.Handler;

import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.app.AdPubManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;

public final class RootStateController {

	public static final int STATE_INITIAL = 0;
	public static final int STATE_SPLASH = 1;
	public static final int STATE_SPLASH_FADE = 2;
	public static final int STATE_PUB = 3;
	public static final int STATE_PUB_FADE = 4;
	public static final int STATE_FRAGMENTS = 5;
	public static final int STATE_FINAL = 6;
	
    /**
     * Null means no host is attached: processState returns at once and both fade tasks skip their
     * view work.
     */
    public Activity activity = null;
    public int state = STATE_INITIAL;
    public Handler handler;
    public GCDetachableResultReceiver resultReceiver;
    
    // True as long as onAllStateProcessed has not been called.
    private boolean allStateNotified = true;

    public RootStateController() {
        // The fade-out tasks are created without being kept.
        new SplashFadeOutTask(this);
        new PubFadeOutTask(this);
        // The no-argument Handler binds to the looper of the constructing thread, so the tasks'
        // delayed posts run there.
        handler = new Handler();
        resultReceiver = new GCDetachableResultReceiver(handler);
    }

    // Advances through the states until one has to wait.
    public final void processState() {
        while (this.activity != null) {
    		// Get the manager instances.
            LanguageManager.from(this.activity);
            AdPubManager.fromContext(this.activity);
        	
            switch (this.state) {
                case STATE_INITIAL:
                case STATE_SPLASH_FADE:
                case STATE_PUB_FADE:
                	// Example: a controller in STATE_PUB_FADE becomes STATE_FINAL here, and
                	// continue re-runs the switch so the host is notified within the same call.
                	this.state = STATE_FINAL;
                	continue;
                
                case STATE_SPLASH:
                	if (((SplashscreenHost) this.activity).getSplashscreenView() == null) {
                		((SplashscreenHost) this.activity).inflateSplashscreenView();
                	}
                break;
                
                case STATE_PUB:
                	if (((SplashscreenHost) this.activity).getPubView() == null) {
                		this.state = STATE_PUB_FADE;
                		continue;
                	}
                break;
                
                case STATE_FRAGMENTS:
                	this.state = STATE_FINAL;
                	continue;
                
                case STATE_FINAL:
                    // The flag goes false after the first notification, so later calls in
                    // STATE_FINAL do nothing.
                    if (this.allStateNotified) {
                    	((SplashscreenHost) this.activity).onAllStateProcessed();
                        this.allStateNotified = false;
                    }
                break;

                default:
                    break;
            }
            // Every break out of the switch lands here and stops the loop; only continue goes
            // round again.
            break;
        }
    }
}
