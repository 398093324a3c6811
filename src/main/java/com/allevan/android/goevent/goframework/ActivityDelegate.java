package com.allevan.android.goevent.goframework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.c;
import android.text.TextUtils;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.LocationController;
import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.SyncManager;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

/**
 * Delegate that gives an {@link Activity} common behavior without meddling with Activity inheritance. Instantiate it
 * in your {@link Activity} and redirect the Activity methods to the delegate, as {@link GOPreferenceActivity} does.
 */
public class ActivityDelegate {

	static final String LOG_TAG = ActivityDelegate.class.getSimpleName();
	
	private Activity activity;
	
	public ActivityDelegate(Activity a) {
		if(a == null) throw new NullPointerException("activity cannot be null");
		this.activity = a;
	}
	
	/**
	 * Call this from {@link Activity#onCreate(android.os.Bundle)}
	 */
	public final void setBackgroundIfRequested() {
		GoeventActivity gca = null;
		if(activity instanceof GoeventActivity) gca = (GoeventActivity) activity;
		if (gca != null && gca.onFastBackgroundDrawingRequested())
			c.setBackground(activity);
	}
	
	/**
	 * Call this from onOptionsItemSelected(MenuItem)
	 * @return true if the Item was handled by the default behaviour
	 */
	public final boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			activity.getApplication();
			if(!GOMainMobileActivity.class.equals(activity.getClass())){
				//Return (go back) to the home : main activity
				Intent intent = new Intent(activity, GOMainMobileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			return true;
		default:
			return false;
        }
	}
	
	/**
	 * Call this from {@link Activity#onContentChanged()}
	 */
	public static void onContentChanged() {
		
	}
	
	/**
	 * Call this from {@link Activity#onStart()}
	 */
	public final void trackMetrics() {
		String s = ((GoeventActivity) activity).getMetricsViewName();
		if(!TextUtils.isEmpty(s) && !"NO_ANALYTICS".equals(s))
			AnalyticsTracker.getInstance(activity).trackScreen(s);
	}
	
	/**
	 * Call this from {@link Activity#onStop()}
	 */
	public final void releaseAccount() {
		AccountManager accountCtl = (AccountManager) this.getGoeventService("account");
		if(accountCtl != null) accountCtl.stop();
		
	}
	
	/**
	 * Call this from {@link Activity#onDestroy()}
	 */
	public final void clearActivityIfFinishing() {
		if(activity.isFinishing()){
			activity = null;
		}
	}
	
	/**
	 * Call this from {@link Activity#onResume()}; resumes all services used.
	 */
	public final void resumeServices() {
		SyncManager updateCtl = (SyncManager) this.getGoeventService("update");
		if(updateCtl != null)
			updateCtl.sync();
		
		MapController mapCtl = (MapController) this.getGoeventService("map");
		if(mapCtl != null)
			mapCtl.resume();
		
		if(AppInfo.hasFineLocationPermission(activity)){
			LocationController locationCtl = (LocationController) this.getGoeventService("location");
			if(locationCtl != null)
				locationCtl.resume();
		}
		
		AccountManager accountCtl = (AccountManager) this.getGoeventService("account");
		if(accountCtl != null) accountCtl.resume(false);
		
		AnalyticsTracker.getInstance(activity).onActivityResumed();
	}
	
	/**
	 * Call this from {@link Activity#onPause()}; ends the modal transition animation
	 */
	public final void finishModalTransition() {
		if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
			activity.overridePendingTransition(R.anim.stay_fixed, R.anim.push_out_to_bottom);
		}
	}
	
	/**
	 * Whether or not search should be allowed with this class. Should be called in {@link Activity#onSearchRequested()}
	 * 
	 * @return true if search is enabled.
	 */
	public static boolean isSearchEnabled() {
		return true;
	}
	
	/**
	 * Apply modal open animation if intent is a modal intent.
	 * 
	 * @param intent
	 */
	public final void applyStartIntent(Intent intent) {
		if(intent != null) {
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}
			
			if(intent.getBooleanExtra("", false))
				StreamUtils.onActivityStarted(activity);		
		}
	}
	
	public final void applyResumeIntent(Intent intent) {
		if(intent != null) {
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}
			
			if(intent.getBooleanExtra("", false))
				StreamUtils.onActivityStarted(activity);
		}
	}
	
	/**
	 * @param name
	 * @return service module that can be started on demand
	 */
	public final Object getGoeventService(String name) {
		Object res = null;
		if ("alert".equals(name)) {
			res = ReminderManager.getInstance(activity);
		} else if ("audio".equals(name)) {
			res = AudioManager.getInstance();
		} else if ("favorite".equals(name)) {
			res = FavoritesManager.getInstance(activity);
		} else if ("update".equals(name)) {
			res = SyncManager.getInstance(activity);
		} else if ("map".equals(name)) {
			res = MapController.getInstance(activity);
		} else if ("account".equals(name)) {
			res = AccountManager.getInstance(activity);
		} else if ("location".equals(name)){
			res = LocationController.getInstance(activity);
		}
		return res;
	}
	

}
