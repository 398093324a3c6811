/*
 * Application subclass that compares the stored version code with the installed one at startup. On
 * a first run it initializes the databases; on an upgrade it wipes stored files, databases and
 * selected preferences. It then builds the shared managers, rebinds the audio service and sets up
 * GCM registration. The managers live in fields read through typed getters. initManagers replaces
 * most of them but keeps the location, map, date, account and analytics instances once made. The
 * new version code is written only at the end of onCreate, so an upgrade interrupted before that
 * point is redone on the next start.
 */
package com.allevan.android.goevent.root.mobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.AdPubManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.app.DrawableResolver;
import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.LocationController;
import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.SyncManager;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;
import com.allevan.android.goevent.goframework.provider.ContentDatabaseHelper;
import com.allevan.android.goevent.goframework.provider.DatabaseHelper;
import com.allevan.android.goevent.goframework.provider.MapDatabaseHelper;
import com.allevan.android.goevent.goframework.provider.UserDatabaseHelper;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.goframework.util.GlobalState;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import greendroid.app.GDApplication;

import java.io.File;

/**
 * Wrapper application used for services initialization.
 *
 */
public class GoeventApplication extends GDApplication {

	/**
	 * Tag for the GCM support messages logged by setupGcm.
	 */
	static final String logTag = GoeventApplication.class.getSimpleName();

	/**
	 * Each field below is read only through the getter returning its type, e.g.
	 * getDrawableResolver returns pushManager, so match fields to getters by type, not by name.
	 */
	private DrawableResolver pushManager;
	private HomeScreenFeatures userManager;
	private LocationController eventManager;
	private MapController networkManager;
	private AdPubManager analyticsManager;
	private ConfigManager contentManager;
	private ImageManager dataManager;
	private StringResources syncManager;
    private TutorialManager imageManager;
    private DateManager favoritesManager;
    private LanguageManager notificationManager;
    private AccountManager cacheManager;
    private AnalyticsTracker settingsManager;

	@Override
	public void onCreate() {		
		super.onCreate();
		// Created first and, unlike the other managers, never reassigned by initManagers.
		notificationManager = new LanguageManager(this);
				
		// Read from SharedPreferences the last application version number.
		SharedPreferences prefs = this.getSharedPreferences("goevent", MODE_PRIVATE);
		int Version = AppInfo.getVersionCode(this);
		// -1 marks a missing key, meaning no version was ever stored.
		int lastVersion = prefs.getInt(PreferenceKeys.applicationVersionKey(), -1);
		// Example: stored 12 and installed 13 gives an upgrade. On a first run the stored -1 is
		// below any non-negative version code, so firstTimeEver and upgradeApplication are both
		// true.
		boolean upgradeApplication = lastVersion < Version ? true : false;
		boolean firstTimeEver = lastVersion == -1 ? true : false;

		if (firstTimeEver) {
			
			// If the app runs for the very first time, we initialize the databases.
			DatabaseHelper.initialize(this);
			MapDatabaseHelper.initialize(this);
			ContentDatabaseHelper.initialize(this);
			UserDatabaseHelper.initialize(this);
		}

		// On a first run this block also runs, right after the databases were initialized. A
		// downgrade, with the stored version above the installed one, matches neither branch.
		if (upgradeApplication) {
			
			// If the app is upgraded, we delete the stored files, the databases and some preferences. 
			android.support.v4.content.c.deleteHierarchy(new File(android.support.v4.content.c.getResourcesPath(this)));
			SqliteDatabaseManager.getInstance(this).deleteDatabases();
			// Each commit writes synchronously before the next step; only the listed keys are
			// removed from this file.
			prefs.edit().remove(PreferenceKeys.pubsKey()).commit();
			prefs.edit().remove(PreferenceKeys.mapVersionKey()).remove(PreferenceKeys.mapServerKey()).commit();
			// The GCM preference file is cleared entirely, unlike the main file.
			this.getSharedPreferences(PreferenceKeys.gcmKey(), MODE_PRIVATE).edit().clear().commit();
		}
		
		pushManager = new DrawableResolver(this);
		
		// Runs on every start, not only on first run or upgrade.
		SyncManager.getInstance(this).clearDatabases();
		
		initManagers();
		
		AudioManager.unbind();
		AudioManager.bind(this, new AudioServiceConnection());

		// GC messaging
		this.setupGcm();
		
		if (upgradeApplication) {
			
			// Writing the new application version.
			prefs.edit().putInt(PreferenceKeys.applicationVersionKey(), Version).commit();
			// Runs only when upgradeApplication is true, which includes a first run.
			ReminderManager.getInstance(this).rescheduleAlarms();
		}
	}

	/** Get the config manager. */
	public final ConfigManager getConfigManager() { return contentManager; }

	/** Get the image manager. */
	public final ImageManager getImageManager() { return dataManager; }

	/** Get the string resources. */
	public final StringResources getStringResources() { return syncManager; }

	/** Get the drawable resolver. */
	public final DrawableResolver getDrawableResolver() { return pushManager; }

	/** Get the map controller. */
	public final MapController getMapController() { return networkManager; }

	/** Get the ad pub manager. */
	public final AdPubManager getAdPubManager() { return analyticsManager; }

	/** Get the tutorial manager. */
	public final TutorialManager getTutorialManager() { return imageManager; }

	/** Get the date manager. */
	public final DateManager getDateManager() { return favoritesManager; }
	
	/** Get the language manager. */
	public final LanguageManager getLanguageManager() { return notificationManager; }

	/** Get the account manager. */
	public final AccountManager getAccountManager() { return cacheManager; }
	
	/** Get the analytics tracker. */
	public final AnalyticsTracker getAnalyticsTracker() { return settingsManager; }

	/** Get the home screen features. */
	public final HomeScreenFeatures getHomeScreenFeatures() { return userManager; }
	
	/** Get the location controller. */
	public final LocationController getLocationController() { return eventManager; }
	
	/**
	 * Public method to initialize all the managers.
	 */
	public final void initManagers() {
		
		// initManagers is public and may run again after onCreate; these null checks then keep the
		// existing instances, while the unchecked ones are replaced each time.
		if (eventManager == null) {
			eventManager = new LocationController(this);
		}
		contentManager = new ConfigManager(this);
		userManager = new HomeScreenFeatures(this);
		dataManager = new ImageManager(this);
		syncManager = new StringResources(this);
		
		if (networkManager == null) {
			networkManager = new MapController(this);
		}
		
		imageManager = new TutorialManager(this);
		analyticsManager = new AdPubManager(this);
		
		if (favoritesManager == null) {
			favoritesManager = new DateManager(this);
		}
		
		// Cleared on every call, whether the date manager was just created or kept.
		favoritesManager.clear();
		
		if (cacheManager == null) {
			cacheManager = new AccountManager(this);
		}
		
		if (settingsManager == null) {
			settingsManager = new AnalyticsTracker(this);
		}
    	
    	// Runs after all managers are assigned.
    	GlobalState.clearInstance();
	}
	
	/**
	 * Method that performs the initialization and registration of GCM messaging.
	 */
	public final void setupGcm() {
		
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE);
		// Notifications count as enabled when the key is absent; when they are disabled, setupGcm
		// does nothing.
		if (preferences.getBoolean(PreferenceKeys.notificationKey(), true)) {
			
			// Check if the device support GCM messaging.
			try {
				// Both UnsupportedOperationExceptions only jump to the catch below, which logs one
				// fixed message and returns.
				int sdkVersion = android.os.Build.VERSION.SDK_INT;
				// Example: SDK_INT 7 is below FROYO (8) and ends setup here.
				if (sdkVersion < Build.VERSION_CODES.FROYO) {
					throw new UnsupportedOperationException("Device must be at least API Level " + Build.VERSION_CODES.FROYO + " (instead of " + sdkVersion + ")");
				}
				PackageManager packageManager = getPackageManager();
				try {
					// Only the presence of the com.google.android.gsf package is checked; the
					// returned info is not used.
					packageManager.getPackageInfo("com.google.android.gsf", 0);
				} catch (PackageManager.NameNotFoundException e) {
					throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
				}
			} catch (Exception e) {
				Log.e(logTag, "Your device does not support GCM.");
				return;
			}
	        
	        // Check if the manifest is set correctly.
	        try {
		        GCMRegistrar.a(this);
	        } catch (Exception e) {
	        	Log.e(logTag, "--- Your application is not configured for GCM.");
	        	return;
	        }
        	
			// Clear alarms for Register service.
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// The same service intent and request code 0 are used for both cancels, with only the
			// action changed. Because the action is part of intent matching, each getService call
			// matches the pending intent for one action.
			Intent alarmIntent = new Intent(this, GOGCMRegistrationService.class);
			alarmIntent.setAction(GcmActions.getRegisterAction(getApplicationContext()));
			alarmManager.cancel(PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE));
			alarmIntent.setAction(GcmActions.getUnregisterAction(getApplicationContext()));
			alarmManager.cancel(PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE));
	        
	        // Registration is attempted only when isRegistered returns false for the current
	        // language index.
	        if (!GOGCMRegistrationService.isRegistered(this, LanguageManager.from(this).getLanguageIndex())) {
	        	String deviceRegistrationId = GCMRegistrar.getRegistrationId(this);
		        // TextUtils.isEmpty treats null as empty, so a null or empty id goes to the else
		        // branch. A stored id is passed to GOGCMRegistrationService with the register
		        // action.
		        if (!TextUtils.isEmpty(deviceRegistrationId)) {
		            Intent startRegister = new Intent(this, GOGCMRegistrationService.class);
		            startRegister.setAction(GcmActions.getRegisterAction(getApplicationContext()));
		            startRegister.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", deviceRegistrationId);
		            this.startService(startRegister);
		        } else {
		            android.support.v4.content.c.register(this);
		        }
	        }
		}
	}
}
