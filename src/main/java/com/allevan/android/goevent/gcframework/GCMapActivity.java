/*
 * Map-screen base activity with the same ActivityDelegate forwarding as GCFragmentActivity: each
 * lifecycle step, menu click, launch and service lookup is handed to the delegate after the
 * superclass call. Its onCreate applies no intent theme and no custom action bar.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.goframework.ActivityDelegate;

/**
 * Map activity whose common GC behaviour is handled by an {@link ActivityDelegate}.
 */
public abstract class GCMapActivity extends SherlockMapActivity {
	/*
	 * The current activity packs behaviour in a distinct delegate
	 */
	private ActivityDelegate lifecycleDelegate;

	public GCMapActivity() {
		// The delegate is created before the activity is attached, so it exists for every
		// lifecycle callback.
		lifecycleDelegate = new ActivityDelegate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the window exists when the delegate applies its
		// background.
		lifecycleDelegate.setBackgroundIfRequested();
	}

	/*
	 * ---------------------------------------
	 * 
	 * Following code merely delegates to the conrete properties
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate gets the first chance at every item, and only items it declines fall
		// through to the Sherlock default.
		if (lifecycleDelegate.handleMenuItem(item)) {
			return true;
		}

		// Default if this Activity not handling click
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// This is a static delegate call, independent of this activity's delegate instance.
		ActivityDelegate.onContentChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		lifecycleDelegate.trackMetrics();
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleDelegate.resumeServices();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lifecycleDelegate.finishModalTransition();
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycleDelegate.releaseAccount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleDelegate.clearActivityIfFinishing();
	}

	@Override
	public boolean onSearchRequested() {
		// Whether search is allowed is decided by a static delegate call, not by this activity.
		return ActivityDelegate.isSearchEnabled();
	}

	@Override
	public void startActivity(final Intent intent) {
		super.startActivity(intent);
		// The delegate processes the intent only after super has issued the launch.
		lifecycleDelegate.applyStartIntent(intent);
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Launches that expect a result go to applyResumeIntent rather than applyStartIntent.
		lifecycleDelegate.applyResumeIntent(intent);
	}

	public boolean onFastBackgroundDrawingRequested() {
		// The default is true; subclasses may override it.
		return true;
	}

	/*
	 * ---------------------------------------
	 * 
	 * Accessor for services declared within the delegate
	 */
	public Object getGoeventService(String key) {
		// Returns whatever the delegate yields for the key.
		return lifecycleDelegate.getGoeventService(key);
	}

}
