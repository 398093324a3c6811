/*
 * Preference screen whose lifecycle callbacks each call super first and then forward to an
 * ActivityDelegate. That delegate supplies home navigation, screen tracking, service resume and
 * release, and modal transitions. Services are looked up by name through the same delegate.
 */
package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public abstract class GOPreferenceActivity extends SherlockPreferenceActivity implements GoeventActivity {

	/**
	 * The delegate is built during construction with this activity, and trackMetrics casts it to
	 * GoeventActivity, which this class implements.
	 */
	private ActivityDelegate helper = new ActivityDelegate(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enable back button from action bar
		if(getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Home-as-up is enabled so android.R.id.home reaches onOptionsItemSelected. There the
		// delegate restarts the main activity with CLEAR_TOP unless this already is it.
		helper.setBackgroundIfRequested();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(helper.handleMenuItem(item))
			return true;
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ActivityDelegate.onContentChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.trackMetrics();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		helper.resumeServices();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		helper.finishModalTransition();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		helper.releaseAccount();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once the activity is finishing, the delegate drops its activity reference, so no
		// delegate call that uses the activity should follow.
		helper.clearActivityIfFinishing();
	}
	
	@Override
	public boolean onSearchRequested() {
		return ActivityDelegate.isSearchEnabled();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The delegate's overridePendingTransition call only takes effect right after
		// startActivity, which is why super runs first.
		helper.applyStartIntent(intent);
	}
	
	@Override
	public boolean onFastBackgroundDrawingRequested() {
		return false;
	}
	
	@Override
	public Object getGoeventService(String name) {
		return helper.getGoeventService(name);
	}
}
