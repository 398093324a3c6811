/*
 * Base Sherlock fragment activity that hands its common behaviour to one ActivityDelegate, built
 * per instance. Each lifecycle step, menu click, activity launch and service lookup is forwarded
 * to the delegate after the superclass call. Creation first applies a theme resource id taken from
 * the launch intent. Without such a theme, it replaces the action bar's title and home icon with a
 * custom view holding a single modal-arrow button.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.goframework.ActivityDelegate;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

/**
 * Fragment activity whose common GC behaviour is handled by an {@link ActivityDelegate}.
 */
public abstract class GCFragmentActivity extends SherlockFragmentActivity {
	/*
	 * The current GCFragement activity packs behaviour in a distinct delegate
	 */
	private ActivityDelegate lifecycleDelegate;

	/**
	 * The delegate is built in the constructor, before the activity is attached, so it already
	 * exists when the first lifecycle callback runs.
	 */
	public GCFragmentActivity() {
		lifecycleDelegate = new ActivityDelegate(this);
	}

	/*
	 * Ensure proper theming
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean themeApplied = false;

		if (getIntent() != null) {
			// apply the theme passed in the intent, if any
			if (getIntent().hasExtra("com.allevan.android.goevent.gcframework.extra.THEME")) {
				// The theme has to be set before super.onCreate so that views are built with it.
				// Because hasExtra was checked first, the R.style.Goevent default applies only
				// when the extra is present but not an int.
				this.setTheme(getIntent().getIntExtra("com.allevan.android.goevent.gcframework.extra.THEME", R.style.Goevent));
				themeApplied = true;
			}
		}

		super.onCreate(savedInstanceState);


		// The custom arrow bar is applied only when the intent supplied no theme; an intent theme
		// keeps its own action bar look.
		if (!themeApplied && getSupportActionBar() != null) {
			stylizedActionBar(this, getSupportActionBar(), new ModalArrowClickListener(this));
		}
		lifecycleDelegate.setBackgroundIfRequested();
	}

	public static void stylizedActionBar(final Context context, final ActionBar actionBar, final View.OnClickListener listener) {
		// This is static so other screens can give their own action bar the same look with their
		// own click listener. The logo, title and home display are cleared so that only the custom
		// view remains.
		actionBar.setBackgroundDrawable(GOMainMobileActivity.getMenuBarBackground(context));
		actionBar.setLogo(R.color.transparent);
		actionBar.setTitle(null);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		//Build custom view
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);

		ImageView cross = new ImageView(context);
		cross.setImageDrawable(new IconDrawable(context.getResources(), R.drawable.menubar_button_modalarrow));
		cross.setClickable(true);
		cross.setContentDescription(StringResources.getInstance(context).getString(100101));
		// The height matches the bar so the arrow's touch area spans it, while the width wraps the
		// icon.
		ViewGroup.LayoutParams crossParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cross.setLayoutParams(crossParams);
		// The caller decides what the arrow does; onCreate passes a ModalArrowClickListener for
		// this activity.
		cross.setOnClickListener(listener);

		view.addView(cross);

		actionBar.setCustomView(view);
	}

	/*
	 * ---------------------------------------
	 * 
	 * Following code merely delegates to the conrete properties
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate gets the first chance at every item, and only items it declines reach the
		// Sherlock default.
		if (lifecycleDelegate.handleMenuItem(item)) {
			return true;
		}

		// Default if this Activity not handling click
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// This is a static delegate call, not a call on this activity's delegate instance.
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
		// The answer comes from a static delegate call, so the same rule applies to every activity
		// that uses it.
		return ActivityDelegate.isSearchEnabled();
	}

	@Override
	public void startActivity(final Intent intent) {
		super.startActivity(intent);
		// The delegate sees the intent only after super has issued the launch.
		lifecycleDelegate.applyStartIntent(intent);
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode) {
		super.startActivityForResult(intent, requestCode);
		lifecycleDelegate.applyResumeIntent(intent);
	}

	/**
	 * The default is true; GCOneFragmentActivity overrides this to read the answer from its launch
	 * intent.
	 */
	public boolean onFastBackgroundDrawingRequested() {
		return true;
	}

	/*
	 * ---------------------------------------
	 * 
	 * Accessor for services declared within the delegate
	 */
	public Object getGoeventService(String key) {
		// The result, including what a key that is not found returns, is whatever the delegate
		// gives.
		return lifecycleDelegate.getGoeventService(key);
	}
}
