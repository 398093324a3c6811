/*
 * Hosts the app's main phone screen. It is a sliding-menu activity that shows one feature fragment
 * in the content frame, a left navigation menu, a right schedule menu, a bottom audio player and
 * popups opened from the action bar. On create it takes back a retained RootStateController,
 * builds menus and popups, and loads today's home feature once a festival id is stored; without
 * one, state processing ends by starting festival selection with request code 273. Content changes
 * go through switchToFragment, pushFragment and replaceFragment, which share currentFragmentRef
 * and the switchingFragment flag that onBackStackChanged reads. A one-off location lookup stores a
 * country code and postal prefix, then starts push registration.
 */
package com.allevan.android.goevent.root.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.allevan.android.goevent.gcframework.GCSliddingFragmentActivity;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.util.StatusBarUtils;
import com.allevan.android.goevent.gcframework.widget.PopupManager;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.GoeventActivity;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.BottomAudioPlayerFragment;
import com.allevan.android.goevent.modules.base.audio.popup.CurrentTrackPopupFragment;
import com.allevan.android.goevent.modules.base.audio.popup.FullPlayerButtonPopup;
import com.allevan.android.goevent.modules.base.schedule2.TimetablePopup;
import com.allevan.android.goevent.modules.base.schedule2.WhatsOnFragment;
import com.allevan.android.goevent.modules.musicquiz.MusicQuizFragment;
import com.allevan.android.goevent.modules.puzzle.PuzzleFragment;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.MyFestivalMode;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.home.FestivalSelectionFragment;
import com.allevan.android.goevent.root.RootStateController;
import com.allevan.android.goevent.root.SplashscreenHost;
import com.allevan.android.primaverasound.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GOMainMobileActivity extends GCSliddingFragmentActivity implements LocationListener, FragmentManager.OnBackStackChangedListener, GoeventActivity, SplashscreenHost, LeftMenuWidthListener, SlidingMenu.OnCloseListener {

	static final String logTag = GOMainMobileActivity.class.getSimpleName();

	static final Class<?>[] featureClasses = new Class<?>[] {											
		MusicQuizFragment.class,
		PuzzleFragment.class,
	};

	/*
	 * Container
	 */
	private RootStateController state;
	/**
	 * Decor child used as the parent of the festival selection view; filled lazily and then reused
	 * by inflateFestivalView.
	 */
	private ViewGroup decorContainer;

	/*
	 * Views
	 */
	private View splashscreenView;
	private View pubView;
	/**
	 * Star overlay added to the window decor by the first onCreateOptionsMenu call and animated by
	 * onFavoriteToggledOn; null until the options menu has been built.
	 */
	View favoriteStarView;
	private View festivalView;
	private ImageView whatsOnButton;
	private ImageView leftMenuButton;
	/**
	 * Holds the action-bar popups (audio player, what's on) keyed by view id; its dismiss() result
	 * tells onKeyDown whether back was used up.
	 */
	PopupManager popupFrame;

	/*
	 * Location
	 */
	private LocationManager locationManager;
	/**
	 * Best last-known fix picked by updateLocation and read afterwards by the geocoder thread.
	 */
	private Location lastLocation;
	
	/*
	 * Fragments and Controllers
	 */
	private boolean rightMenuEnabled;
	/**
	 * Fragment shown in the secondary (right) sliding menu; null until setupMenus runs.
	 */
	RightMenuFragment rightMenuFragment;
	LeftMenuFragment leftMenuFragment;
	/**
	 * Non-null once the what's on popup has been set up; onNewIntent and updateWhatsOnButton use
	 * its presence to decide between rebuilding and reloading.
	 */
	private WhatsOnFragment whatsOnController;
	private CurrentTrackPopupFragment audioPopupFragment;

	/*
	 * Drawables
	 */
	private IconDrawable menuIconLeft;
	/**
	 * Back-arrow icon that updateMenuButtonIcon swaps in whenever the back stack is not empty.
	 */
	private IconDrawable menuIconArrow;

	
	/**
	 * Weak reference to the fragment last put in the content frame, so the activity does not keep
	 * a replaced fragment alive; onClose uses it to tell that fragment it is visible again.
	 */
	WeakReference<GoFragment> currentFragmentRef;

	/*
	 * Bottom player
	 */
	/** Player view. */
	View bottomPlayerView;
	/** Bottom player fragment. */
	private BottomAudioPlayerFragment bottomPlayerFragment;

	/*
	 * Utils
	 */
	Handler handler = new Handler();

	/**
	 * True while fragment changes come from code rather than the back key; onBackStackChanged then
	 * leaves visibility callbacks to the code that made the change.
	 */
	boolean switchingFragment = false;

	/**
	 * Content frame whose bottom margin is the bottom player height while the player shows and 0
	 * otherwise.
	 */
	private ViewGroup contentFrame;

	static void noOp() {
	}

	/**
	 * Tells whether the fragment currently displayed matches the given destination.
	 */
	static boolean isCurrentDestination(final GOMainMobileActivity activity, final Destination destination) {
		// An empty content frame never matches any destination.
		final Fragment fragment = activity.getCurrentFragment();
		return fragment != null && fragment.getClass().equals(destination.activityClass)
				&& android.support.v4.content.c.areBundlesEqual(destination.arguments, fragment.getArguments());
	}

	static void openDestination(final GOMainMobileActivity activity, final Destination destination) {
		activity.switchToFragment(destination);
	}

	/**
	 * Clears the flag so the next back stack change is handled as user navigation in
	 * onBackStackChanged; the return value is always false.
	 */
	static boolean resetSwitchingFragment(final GOMainMobileActivity activity) {
		activity.switchingFragment = false;
		return false;
	}

	/**
	 * Shows the Deezer popup above the bottom player and remembers that it was displayed.
	 */
	static void showDeezerPopup(final GOMainMobileActivity activity) {
		final int margin = activity.getResources().getDimensionPixelSize(R.dimen.deezer_popup_margin);
		final View popupView = LayoutInflater.from(activity).inflate(R.layout.deezer_popup, null, false);
		((TextView) popupView.findViewById(R.id.text)).setText(StringResources.getInstance(activity).getString(110009));
		// The view is inflated without a parent, so it is measured by hand: exactly the window
		// width minus a margin on each side, and at most the window height, which then sizes the
		// popup window.
		popupView.measure(View.MeasureSpec.makeMeasureSpec(activity.getWindowWidth() - margin * 2, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(activity.getWindowHeight(), View.MeasureSpec.AT_MOST));
		// Focusable (true) so the popup takes input and the back key can close it.
		final PopupWindow popupWindow = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight(), true);
		// A background drawable, even a fully transparent one, is what lets an outside-touchable
		// popup close on touches outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		popupWindow.setOutsideTouchable(true);
		// An open sliding menu is closed first so the popup sits over the content.
		if (activity.getSlidingMenu().isSecondaryMenuShowing() || activity.getSlidingMenu().isMenuShowing()) {
			activity.getSlidingMenu().showContent(true);
		}
		// Anchored at the window bottom and lifted by the margin plus the player height; for
		// example, a 16 px margin and a 120 px player give a y offset of 136 px, so the popup sits
		// just above the bottom player.
		popupWindow.showAtLocation(activity.bottomPlayerView, Gravity.BOTTOM, 0, margin + activity.bottomPlayerView.getHeight());
		popupView.setOnClickListener(new DeezerPopupClickListener(activity, popupWindow));
		// commit() writes synchronously, so the shown flag is stored before the method returns.
		activity.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putBoolean(PreferenceKeys.deezerPopupShownKey(), true).commit();
		AnalyticsTracker.getInstance(activity).trackEvent("partner", "deezer", "/show/popup_30sec");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme must be set before super.onCreate so that every view created afterwards uses
		// it.
		setTheme(R.style.GoeventTheme);

		super.onCreate(savedInstanceState);

		// Title and home icon are hidden; the bar shows only the custom navigation layout set
		// next.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// Adds custom view to the action bar.
		getSupportActionBar().setCustomView(R.layout.menubar_custom_navigation);

		/*
		 * Registers the local broadcast receivers.
		 */
		LocalBroadcastManager.getInstance(this).registerReceiver(deezerReceiver, new IntentFilter("deezer_broadcast"));
		// These three local receivers stay registered for the activity's whole life and are
		// released in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(festivalSelectedReceiver, new IntentFilter("festival_selected"));
		LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter("android.intent.action.SYNC"));

		// Tracks metrics.
		AnalyticsTracker.getInstance(this).init();

		// Across a configuration change the previous instance hands back its RootStateController
		// through onRetainCustomNonConfigurationInstance; a fresh launch gets null and starts a
		// new controller.
		state = (RootStateController) getLastCustomNonConfigurationInstance();
		if (state == null)
		{
			state = new RootStateController();
		}
		
		// The controller keeps a back reference to the live activity, cleared again on retain and
		// on destroy; onResume replays forwarded intents only while it is set.
		state.activity = this;
		// The numeric state saved by onSaveInstanceState is restored; a new launch starts at 0.
		state.state = savedInstanceState != null ? savedInstanceState.getInt(PreferenceKeys.stateKey(), 0) : 0;

		setContentView(R.layout.go_content_frame);

		contentFrame = (ViewGroup) findViewById(R.id.content_frame);

		int bottomPlayerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_player_height);

		bottomPlayerView = findViewById(R.id.bottom_player);

		// The bottom player fragment is added once here; commitAllowingStateLoss lets the commit
		// go through even after state was saved, and any failure is only logged, leaving the
		// player slot empty.
		try {
			bottomPlayerFragment = new BottomAudioPlayerFragment();
			bottomPlayerFragment.markPendingExpand();
			final FragmentManager manager = getSupportFragmentManager();
			final FragmentTransaction ft = manager.beginTransaction();
			ft.add(R.id.bottom_player, bottomPlayerFragment);
			ft.commitAllowingStateLoss();
		} catch (final Exception e) {
			Log.e(logTag, "Error loading bottom player");
		}

		// The behind view holds the left menu frame; the right menu frame is attached further down
		// as the secondary menu.
		setBehindContentView(R.layout.menu_frame);

		popupFrame = new PopupManager((ViewGroup) findViewById(R.id.popup_frame));

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// The lookup runs only when the GPS provider is enabled, although updateLocation then
		// reads every enabled provider.
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == true){
			updateLocation();
		}

		// Set only here and always true, so the menu runs in LEFT_RIGHT mode and every
		// rightMenuEnabled branch below runs.
		rightMenuEnabled = true;
		// Setup the menu and set the listener.
		getSlidingMenu().setMode(rightMenuEnabled ? SlidingMenu.LEFT_RIGHT : SlidingMenu.LEFT);

		final Drawable shadowDrawable = getResources().getDrawable(R.drawable.sliding_menu_left_shadow);
		// The shadow is as wide as the drawable's own intrinsic width.
		getSlidingMenu().setShadowWidth(shadowDrawable.getIntrinsicWidth());
		getSlidingMenu().setShadowDrawable(shadowDrawable);
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.sliding_menu_right_shadow);

		// TOUCHMODE_MARGIN lets a menu be dragged open only from the screen edge, leaving content
		// gestures alone.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		getSlidingMenu().setOnCloseListener(this);
		getSlidingMenu().setOnOpenListener(leftMenuOpenListener);
		getSlidingMenu().setFadeEnabled(false);
		if (rightMenuEnabled) {
			// The offset leaves the right menu exactly right_menu_width wide; for example, a 1080
			// px window and a 300 px menu give a 780 px offset.
			getSlidingMenu().setRightBehindOffset(getWindowWidth() - getResources().getDimensionPixelSize(R.dimen.right_menu_width));
			getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
			getSlidingMenu().setSecondaryOnOpenListner(rightMenuOpenListener);
		}


		/*
		 * Menu bar
		 */
		menuIconLeft = new IconDrawable(getResources(), R.drawable.menubar_button_leftmenu);
		menuIconArrow = new IconDrawable(getResources(), R.drawable.menubar_button_leftarrow);
		// The custom view set above must already be in place before its buttons can be looked up.
		leftMenuButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.leftmenu_button);
		leftMenuButton.setImageDrawable(menuIconLeft);
		leftMenuButton.setOnClickListener(leftMenuClickListener);
		leftMenuButton.setContentDescription(StringResources.getInstance(this).getString(100100));

		if(isWhatsOnEnabled()){
			whatsOnController = setupWhatsOnPopup();	
		}

		setupAudioPopup();

		getGoeventService("audio");
		new IconDrawable(getResources(), R.drawable.menubar_button_audioplayer_playing);
		new IconDrawable(getResources(), R.drawable.menubar_button_audioplayer_idle);

		/*
		 * Inits.
		 */
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// Without a stored festival nothing is loaded here; onAllStateProcessed then starts the
		// selection screen, and onActivityResult loads the first fragment once a festival is
		// chosen.
		final SharedPreferences sharedPreferences = getSharedPreferences("goevent", Context.MODE_PRIVATE);
		final String festivarId = sharedPreferences.getString(PreferenceKeys.festivalSelectionKey(), null);
		if (festivarId != null)
		{
			loadInitialFragment( savedInstanceState );
		}
	}

	/**
	 * Builds both menus and the festival-specific bar background, then, on a fresh start, opens
	 * the home feature that HomeScreenFeatures gives for today. Called from onCreate and again
	 * after a festival is picked.
	 */
	private void loadInitialFragment( final Bundle savedInstanceState )
	{
		
		setupMenus();
		
		getSupportActionBar().setBackgroundDrawable(getMenuBarBackground(this));
		

		// After a restore the fragment manager brings back the content fragments itself, so only
		// the menu button icon is synced with the restored back stack.
		if (savedInstanceState != null) {
			updateMenuButtonIcon();
		} else {
			
			final String festivalId = getBaseContext().getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "");
			
			final HomeScreenFeatures homeScreenFeatures = HomeScreenFeatures.fromContext(this);
			final String initialFragment = homeScreenFeatures.featureForDate(new Date());
			try {
				// The feature string is resolved to a fragment class and its arguments; a null
				// destination leaves the content frame empty.
				final Destination destination = UriRouter.resolveDestination(getApplicationContext(), initialFragment);
				if (destination != null) {
					final FragmentManager fragmentManager = getSupportFragmentManager();
					final FragmentTransaction ft = fragmentManager.beginTransaction();
					Constructor<? extends GoFragment> constructor;
					// Reflection needs a public no-argument constructor; any failure lands in the
					// catch and is only logged.
					constructor = destination.activityClass.getConstructor();
					final Bundle bundle = destination.arguments;
					final GoFragment sliddingFragment = constructor.newInstance();
					sliddingFragment.setHasOptionsMenu(true);
					sliddingFragment.setArguments(bundle);
					currentFragmentRef = new WeakReference<GoFragment>(sliddingFragment);
					ft.replace(R.id.content_frame, sliddingFragment);
					ft.commitAllowingStateLoss();
					// Each new content fragment starts with the bottom player hidden;
					// refreshAudioState shows it again when a track is loaded.
					resetBottomPlayer();
					currentFragmentRef = new WeakReference<GoFragment>(sliddingFragment);
				}
			} catch (final Exception e) {
				Log.e(logTag, "Error loading first fragment", e);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// Stored so onCreate can restore the value after the process is recreated.
		paramBundle.putInt(PreferenceKeys.stateKey(), state.state);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		super.onRetainCustomNonConfigurationInstance();

		// The controller outlives this instance, so its receiver and activity links are cleared
		// first so that it does not keep the old activity.
		state.resultReceiver.setReceiver(null);
		state.activity = null;

		return state;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Registered in onStart and unregistered in onStop, so playback updates arrive only while
		// the activity is visible. The action must match, and any categories the broadcast carries
		// must be among the two added here.
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
		filter.addCategory(getPackageName());
		filter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");

		registerReceiver(playbackReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final RootStateController stateController = state;
		final Intent intent = getIntent();

		// Launches the intent forwarded in the extras, unless the activity was launched from history.
		if (stateController.activity != null) {
			if (intent != null) {
				if (intent.getParcelableExtra("com.allevan.android.goevent.extra.INTENT") != null) {
					// This flag is set when the task is reopened from recents, so the same
					// forwarded intent is not replayed.
					if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
						Intent realIntent = intent.getParcelableExtra("com.allevan.android.goevent.extra.INTENT");
						try {
							final ComponentName target = realIntent.resolveActivity(getPackageManager());
							// Only intents that resolve to an activity of this package are
							// started, and the read and write URI grant flags are cleared from
							// them first.
							if (target != null && getPackageName().equals(target.getPackageName())) {
								realIntent.setFlags(realIntent.getFlags()
										& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
								// When the forwarded intent carries an analytics category, its
								// category, action and label extras are sent as one event before
								// the start.
								if (realIntent.hasExtra("com.allevan.android.goevent.extra.CATEGORY")) {
									AnalyticsTracker.getInstance(stateController.activity).trackEvent(
											realIntent.getStringExtra("com.allevan.android.goevent.extra.CATEGORY"),
											realIntent.getStringExtra("com.allevan.android.goevent.extra.ACTION"),
											realIntent.getStringExtra("com.allevan.android.goevent.extra.LABEL")
											);
								}
								stateController.activity.startActivity(realIntent);
							}
						} catch (Exception e) {
						}
						// The extra is removed and state.state is set to 6 even when the start
						// fails, so a later resume does not launch the intent again.
						intent.removeExtra("com.allevan.android.goevent.extra.INTENT");
						stateController.state = 6;
					}
				}
			}
		}

		// State processing runs on every resume, after any forwarded intent has updated
		// state.state.
		state.processState();

		// The what's on date window is checked again, since the date may have changed while the
		// activity was paused.
		updateWhatsOnButton();

		supportInvalidateOptionsMenu();
	}

	@Override
	public void onAllStateProcessed() {
		// Posting defers the left menu opening or the root display until the current callback has
		// returned.
		if (ConfigManager.getInstance(this).getBoolean("left_menu_open")) {
			handler.post(new OpenLeftMenuRunnable(this));
		} else {
			handler.post(new ShowRootRunnable(this));
		}

		final SharedPreferences sharedPreferences = getSharedPreferences("goevent", Context.MODE_PRIVATE);
		final String festivarId = sharedPreferences.getString(PreferenceKeys.festivalSelectionKey(), null);
		// With no stored festival the selection screen is started with request code 273, which
		// onActivityResult handles.
		if (festivarId == null)
		{
			Intent intent = UriRouter.fragmentIntent(GOMainMobileActivity.this, FestivalSelectionFragment.class);
			startActivityForResult(intent, 273);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		unregisterReceiver(playbackReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu paramMenu) {
		super.onCreateOptionsMenu(paramMenu);

		// The container only serves as the inflation parent so the item gets layout params; it is
		// never shown.
		final FrameLayout container = new FrameLayout(this);
		final LayoutInflater inflater = LayoutInflater.from(this);

		if (rightMenuEnabled) {
			ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.menubar_item, container, false);
			ImageView imageView = (ImageView) layout.findViewById(R.id.image);
			imageView.setImageDrawable(new IconDrawable(getResources(), R.drawable.menubar_button_rightmenu));
			imageView.setId(R.id.action_bar_right_menu);

			layout.setContentDescription(StringResources.getInstance(this).getString(100103));
			layout.setOnClickListener(rightMenuClickListener);

			// The star overlay is created once and kept across menu rebuilds, which happen on
			// every supportInvalidateOptionsMenu call.
			if (favoriteStarView == null) {
				favoriteStarView = LayoutInflater.from(this).inflate(R.layout.menubar_favorite_star, getDecorView(), false);
				favoriteStarView.setVisibility(View.GONE);
				// When the decor's first child is not a DecorChildLayout, the status bar height is
				// added to the top margin so the star clears the status bar.
				if (!getDecorView().getChildAt(0).getClass().getName().contains("DecorChildLayout")) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) favoriteStarView.getLayoutParams();
					lp.topMargin += StatusBarUtils.getStatusBarHeight(this);
				}
				getDecorView().addView(favoriteStarView);
			}

			paramMenu.add(0, R.id.action_bar_right_menu, 0, StringResources.getInstance(this).getString(100103)).setActionView(layout).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 273 is the festival selection result. Every other result goes first to the right menu
		// fragment, then either reruns state processing (request code 7767) or is passed to the
		// current content fragment.
		if (requestCode != 273 )
		{		
			if( rightMenuFragment != null )
			{
				rightMenuFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (requestCode == 7767) {
				state.processState();
			} else {
				final Fragment fragment = getCurrentFragment();
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				} else {
					Log.e("GOMobileMainActivity", "Could not deliver activity result to top fragment");
				}
			}
		}
		else
		{
			switch (resultCode) {
			case Activity.RESULT_OK:
				// A chosen festival is stored, the back stack is emptied and the home feature
				// reloaded, then the left menu is opened and told that the festival changed.
				final String festivalIdentifier = data.getStringExtra("com.allevan.android.goevent.extra.FESTIVAL_ID");
				final SharedPreferences sharedPreferences = getSharedPreferences("goevent", Context.MODE_PRIVATE);

				final Editor edit = sharedPreferences.edit();
				edit.putString(PreferenceKeys.festivalSelectionKey(), festivalIdentifier).commit();
				// With a null id there is no break, so control falls through into the canceled
				// case.
				if( festivalIdentifier != null )
				{
					switchingFragment = true; 
					final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
					// One pop is queued per entry; switchingFragment, set just above, keeps
					// onBackStackChanged from treating these pops as user navigation.
					for (int index = backStackEntryCount; index > 0; index--)
					{
						getSupportFragmentManager().popBackStack();
					}										
					loadInitialFragment( null );
					
					getSlidingMenu().showMenu();
					leftMenuFragment.onFestivalChanged();
					break;
				}
			case Activity.RESULT_CANCELED:
				final SharedPreferences sharedPreferences2 = getSharedPreferences("goevent", Context.MODE_PRIVATE);
				final String festivarId = sharedPreferences2.getString(PreferenceKeys.festivalSelectionKey(), null);
				// Cancel keeps the app open only if a festival was stored before; on a first
				// launch with none, the activity finishes.
				if (festivarId != null)
				{
					break;
				}
				finish();
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// setIntent comes first so the onResume that follows reads this intent through getIntent.
		setIntent(intent);
		super.onNewIntent(intent);

		// On a language change, today's home feature is reopened, both menus are rebuilt, and each
		// popup that already exists is set up again so its content is recreated.
		if (intent.getBooleanExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", false)) {
			final String festivalId = getBaseContext().getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "");
			final HomeScreenFeatures homeScreenFeatures = HomeScreenFeatures.fromContext(this);
			final String initialFragment = homeScreenFeatures.featureForDate(new Date());
			
			final Destination destination = UriRouter.resolveDestination(getApplicationContext(), initialFragment);
			switchToFragment(destination);
			setupMenus();
			
			// A right menu left open has just been replaced by setupMenus, so the new fragment is
			// told it is visible.
			if (getSlidingMenu().isSecondaryMenuShowing() && rightMenuFragment != null) {
				rightMenuFragment.onBecomeVisible();
			}
			if( whatsOnController != null )
			{
				whatsOnController = setupWhatsOnPopup();
			}
			if( audioPopupFragment != null )
			{
				setupAudioPopup();
			}

			supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The retained controller may outlive this instance, so its activity link is cleared; the
		// local receivers registered in onCreate are released below.
		state.activity = null;

		LocalBroadcastManager.getInstance(this).unregisterReceiver(deezerReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(festivalSelectedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
	}

	@Override
	public boolean onFastBackgroundDrawingRequested() {
		return false;
	}

	@Override
	public View getSplashscreenView() {
		return splashscreenView;
	}

	@Override
	public View inflateSplashscreenView() {
		// Added on top of the whole window decor and padded by the status bar height so its
		// content starts below the status bar.
		splashscreenView = getLayoutInflater().inflate(R.layout.go_splashscreen, getDecorView(), false);
		splashscreenView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		getDecorView().addView(splashscreenView);
		return splashscreenView;
	}
	
	@Override
	public View getPubView() {
		return pubView;
	}
 
	public View inflatePubView() {
		// Placed the same way as the splashscreen view.
		pubView = getLayoutInflater().inflate(R.layout.pub, getDecorView(), false);
		pubView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		getDecorView().addView(pubView);
		return pubView;
	}
	
	public View getFestival(){
		return festivalView;
	}
	
	public View inflateFestivalView(){
	    // The decor child from StatusBarUtils is looked up once and reused by later calls.
	    if (decorContainer == null) {
	        decorContainer = StatusBarUtils.getDecorView(getWindow().getDecorView(), this);
	    }
		festivalView = getLayoutInflater().inflate(R.layout.selection_festival, decorContainer, false);
		festivalView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		decorContainer.addView(festivalView);
		return festivalView;
	}

	private ViewGroup getDecorView() {
		return (ViewGroup) getWindow().getDecorView();
	}

	final GoFragment getCurrentFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		// Returns null when the content frame is empty, as it is before the first fragment loads.
		final Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
		return (GoFragment) fragment;
	}

	final void setupMenus() {
		// Each call installs a fresh left menu fragment in place of the one already in the menu
		// frame.
		leftMenuFragment = new LeftMenuFragment();
		// the activity listens to the left menu width computation
		leftMenuFragment.setLeftMenuListener(this); 
		leftMenuFragment.setNavigator(menuSelectionListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftMenuFragment).commitAllowingStateLoss();

		if (rightMenuEnabled) {
			// The mode is fixed to SCHEDULE here, so a ScheduleFragment fills the right menu; the
			// bundle flag tells it that it is hosted as the right menu.
			final MyFestivalMode feature = MyFestivalMode.SCHEDULE;
			final Bundle bundle = new Bundle();
			bundle.putBoolean("com.allevan.android.goevent.extras.EXTRA_IS_RIGHT_MENU", true);

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (feature) {
			case FAVORITES:
				rightMenuFragment = new FavoritesFragment();
				break;
			case SCHEDULE:
				rightMenuFragment = new ScheduleFragment();
				break;
			default:
				break;
			}
			rightMenuFragment.setArguments(bundle);
			transaction.replace(R.id.menu_frame_two, rightMenuFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Switches to a top-level destination: hides the current fragment, empties the back stack and
	 * puts a new instance in the content frame without a back stack entry, tagged with its simple
	 * class name. A null destination does nothing, and failures are only logged.
	 */
	private void switchToFragment(Destination destination) {
		if (destination != null) {
			try {
				// The content frame is empty when the first route opened no fragment.
				if (getCurrentFragment() != null)
					getCurrentFragment().onBecomeHidden();
				switchingFragment = true; 
				final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
				// Pops are queued, one per back stack entry; the flag set above keeps
				// onBackStackChanged from reacting to them.
				for (int index = backStackEntryCount; index > 0; index--)
				{
					getSupportFragmentManager().popBackStack();
				}
				final FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction ft = fragmentManager.beginTransaction();
				final Class<? extends GoFragment> activity = destination.activityClass;
				final Constructor<? extends GoFragment> constructor = activity.getConstructor();
				final Bundle bundle = destination.arguments;
				final GoFragment sliddingFragment = constructor.newInstance();
				sliddingFragment.setHasOptionsMenu(true);
				sliddingFragment.setArguments(bundle);
				currentFragmentRef = new WeakReference<GoFragment>(sliddingFragment);
				ft.replace(R.id.content_frame, sliddingFragment, activity.getSimpleName());
				ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
				ft.commitAllowingStateLoss();
				resetBottomPlayer();
			} catch (final Exception e) {
				Log.e(logTag, "Error loading feature fragment", e);
			}
		}
	}
	
	/**
	 * Display.getSize exists from HONEYCOMB_MR2 (API 13) on; older devices fall back to the
	 * deprecated getWidth.
	 */
	@SuppressLint("NewApi")
	final int getWindowWidth() {

		int width;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = getWindowManager().getDefaultDisplay().getWidth();
		}
		else {
			Point tmp = new Point();
			getWindowManager().getDefaultDisplay().getSize(tmp);
			width = tmp.x;
		}

		return width;
	}

	/**
	 * Same version split as getWindowWidth, reading the height instead.
	 */
	@SuppressLint("NewApi")
	public int getWindowHeight() {

		int height;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			height = getWindowManager().getDefaultDisplay().getHeight();
		}
		else {
			Point tmp = new Point();
			getWindowManager().getDefaultDisplay().getSize(tmp);
			height = tmp.y;
		}

		return height;
	}

	/**
	 * Push a GoFragment in the fragment stack, replacing the current one.
	 * @param current the current fragment as the transition base
	 * @param fragmentClass the class of the fragment to instantiate
	 */
	public void pushFragment(final GoFragment current, final Class<? extends GoFragment> fragmentClass) {
		pushFragment(current, fragmentClass, Bundle.EMPTY);
	}

	/**
	 * Push a GoFragment in the fragment stack, replacing the current one.
	 * @param current the current fragment as the transition base
	 * @param fragmentClass the class of the fragment to instantiate
	 * @param arguments the arguments to give to the created fragment
	 */
	public void pushFragment(final GoFragment current, final Class<? extends GoFragment> fragmentClass, final Bundle arguments) {
		try {
			// Pushed fragments add no options menu items, unlike the top-level fragments opened by
			// switchToFragment.
			final GoFragment fragment = fragmentClass.getConstructor().newInstance();
			fragment.setHasOptionsMenu(false);
			fragment.setArguments(arguments);
			fragment.onBecomeVisible();
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Marks the change as coming from code; only the back key and resetSwitchingFragment
			// clear the flag again.
			switchingFragment = true;
			/*
			 * Add the transaction to the back stack
			 */
			ft.addToBackStack(null);
			// The last two animations run when the back key later pops this entry.
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
			currentFragmentRef = new WeakReference<GoFragment>(fragment);
			ft.replace(R.id.content_frame, fragment, fragmentClass.getName());
			ft.commitAllowingStateLoss();
			// The previous fragment is told it is hidden once the commit is queued; the
			// transaction itself runs later on the main thread.
			current.onBecomeHidden();
			resetBottomPlayer();
		} catch (final Exception e) {
			Log.e(logTag, "Error pushing fragment", e);
		}
	}

	/**
	 * Replace the current GoFragment without adding it to the back stack.
	 * @param fragmentClass the class of the fragment to instantiate
	 * @param arguments the arguments to give to the created fragment
	 * @return the created fragment, or null if it could not be created
	 */
	public Fragment replaceFragment(final Class<? extends GoFragment> fragmentClass, final Bundle arguments) {
		try {
			// Unlike pushFragment, nothing is added to the back stack, so the back key does not
			// return to the replaced fragment.
			final GoFragment current = getCurrentFragment();
			if (current != null)
				current.onBecomeHidden();
			final GoFragment fragment = fragmentClass.getConstructor().newInstance();
			fragment.setHasOptionsMenu(false);
			fragment.setArguments(arguments);
			fragment.onBecomeVisible();
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			currentFragmentRef = new WeakReference<GoFragment>(fragment);
			ft.replace(R.id.content_frame, fragment, fragmentClass.getName());
			ft.commitAllowingStateLoss();
			resetBottomPlayer();

			return fragment;
		} catch (final Exception e) {
			Log.e(logTag, "Error replacing fragment", e);
		}

		return null;
	}

	
	/**
	 * Stacks the shared bar background under a centered header chosen by festival and language;
	 * for example, festival ps and language en look up ps_menubar_centeredheader_en. With no
	 * stored festival, ps is used. If ImageManager has no such image, only the base background is
	 * returned.
	 */
	public static Drawable getMenuBarBackground( Context context )
	{
		Drawable[] layers = new Drawable[2];
		
		layers[0] = context.getResources().getDrawable(R.drawable.menubar_background);

		String festival = context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "");
		if (festival.equals("")) {
			festival = "ps";
		}
		String language = LanguageManager.from(context).getLanguageCode();
		String resourceId = String.format(Locale.US, "%s_menubar_centeredheader_%s", festival, language);

		layers[1] = ImageManager.from(context).getDrawable(context, resourceId);
		if (layers[1] == null) {
			return layers[0];
		}
		((BitmapDrawable)layers[1]).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		
		return new LayerDrawable(layers);
		
	}
	
	/**
	 * Hides the player popup.
	 */
	public void hidePlayerPopup() {
		if (popupFrame.isShowing(R.id.popup_audio_player)) {
			popupFrame.dismiss();
		}
	}

	private void updateMenuButtonIcon() {
		// if there is no more fragments to go back to
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			// display the left menu icon
			leftMenuButton.setImageDrawable(menuIconLeft);
			leftMenuButton.setContentDescription(StringResources.getInstance(this).getString(100100));
		} else {
			// display the back icon arrow
			leftMenuButton.setImageDrawable(menuIconArrow);
			leftMenuButton.setContentDescription(StringResources.getInstance(this).getString(100101));
		}
	}

	@Override
	public void onLeftMenuWidthComputed(int width) {
		// A menu at least as wide as the threshold takes the whole screen: offset 0, its own back
		// button handler, and the menu shown once the post runs. A narrower menu leaves the rest
		// as content; for example, a 1080 px window and an 800 px menu give a 280 px offset.
		if (width >= getResources().getDimensionPixelSize(R.dimen.left_menu_full_width_threshold)) {
			getSlidingMenu().setLeftBehindOffset(0);
			getSlidingHelper().setBackButtonHandler(new BackButtonHandler());
			getSlidingMenu().post(new ShowLeftMenuRunnable(this));
		} else {
			final int windowWidth = getWindowWidth();
			getSlidingMenu().setLeftBehindOffset(windowWidth - width);
		}
	}

	/**
	 * Reuses the registered audio popup, refreshing only its label, but always gives it a new
	 * track fragment.
	 */
	private void setupAudioPopup() {
		FullPlayerButtonPopup audioPlayerPopup = (FullPlayerButtonPopup) popupFrame.getPopup(R.id.popup_audio_player);
		if (audioPlayerPopup == null) {
			audioPlayerPopup = new FullPlayerButtonPopup(this);
			popupFrame.addPopup(audioPlayerPopup, R.id.popup_audio_player);
		}
		else
		{
			audioPlayerPopup.refreshLabel();
		}

		audioPopupFragment = new CurrentTrackPopupFragment();
		audioPopupFragment.setArguments(Bundle.EMPTY);

		audioPlayerPopup.setContent(audioPopupFragment, this);

		// shows the new content right away if the popup is already open
		if (popupFrame.isShowing(R.id.popup_audio_player)) {
			audioPopupFragment.requestShow();
		}
	}
	
	private boolean isWhatsOnEnabled(){
		// Enabled only when the config flag is set and the stored festival id is ps, and then from
		// the configured start date up to the day after the end date.
		if(ConfigManager.getInstance(this).getBoolean("feature_whats_on") && getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "").equals("ps")) {

			final Date now = new Date();
			final String startDateString = ConfigManager.getInstance(this).getString("general_date_start");
			final Date startDate = DateParser.parse(startDateString);
			if (now.before(startDate)) {
				return false;
			}
			final String endDateString = ConfigManager.getInstance(this).getString("general_date_end");
			final Date endDate = DateParser.parse(endDateString);
			// Example: an end date on day D gives D+1; any time before D+1 passes, and the
			// isSameDay check also lets in times on D+1 itself.
			final Date tomorrow = DateUtils.addDays(endDate, 1L);
			if (now.before(tomorrow) || DateUtils.isSameDay(now, tomorrow)) {
				return true;
			}
		}
		return false;
	}
	
	final void updateWhatsOnButton() {

		// Three cases: show the button when the window is open and the button is hidden or not yet
		// made; hide it and close its popup when the window has closed; otherwise reload the
		// schedule if its popup is showing.
		if( isWhatsOnEnabled() && ( whatsOnButton == null || whatsOnButton.getVisibility() != View.VISIBLE ) )
		{
			if( whatsOnController == null )
			{
				whatsOnController = setupWhatsOnPopup();
			}

			// whatsOnButton is assigned by setupWhatsOnPopup, which ran either just above or when
			// the controller was first created.
			whatsOnButton.setVisibility(View.VISIBLE);
		}
		else if( !isWhatsOnEnabled() && whatsOnButton != null && whatsOnButton.getVisibility() == View.VISIBLE )
		{
			if (popupFrame.isShowing(R.id.popup_whatson)) {
				popupFrame.dismiss();
			}
			whatsOnButton.setVisibility(View.INVISIBLE);
		}
		else if( whatsOnController != null  && popupFrame.isShowing(R.id.popup_whatson))
		{
			whatsOnController.loadSchedule();
		}
	}

	private WhatsOnFragment setupWhatsOnPopup() {
		
		// The action bar button is set up once; later calls only make it visible and give the
		// popup new content.
		if( whatsOnButton == null )
		{
			whatsOnButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.whatson_button);
			whatsOnButton.setImageDrawable(new IconDrawable(getResources(), R.drawable.menubar_button_whatson));
			whatsOnButton.setOnClickListener(whatsOnClickListener);
			whatsOnButton.setContentDescription(StringResources.getInstance(this).getString(100102));
		}

		whatsOnButton.setVisibility(View.VISIBLE);

		TimetablePopup popup = (TimetablePopup) popupFrame.getPopup(R.id.popup_whatson);
		if (popup == null) {
			popup = new TimetablePopup(this);
			popupFrame.addPopup(popup, R.id.popup_whatson);
		}
		else
		{
			popup.refreshLabel();
		}

		// A new fragment is made on each call; the popup acts as both its callback and its
		// container.
		WhatsOnFragment whatsOnController = new WhatsOnFragment();
		whatsOnController.setCallback(popup);
		popup.setContent(whatsOnController, this);
		return whatsOnController;
	}

	@Override
	public String getMetricsViewName() {
		return "NO_ANALYTICS";
	}

	@Override
	public void onLocationChanged(Location location) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {}
	
	/**
	 * favoriteStarView is created in onCreateOptionsMenu, so this call expects the options menu to
	 * exist already.
	 */
	public void onFavoriteToggledOn() {
		favoriteStarView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_favorite_star);
		animation.setAnimationListener(new FavoriteStarAnimationListener(this));
		favoriteStarView.startAnimation(animation);

		SharedPreferences sharedPreferences = getSharedPreferences("goevent", Context.MODE_PRIVATE);

		// The first-favorite reminder runs only the first time, tracked by a preferences flag that
		// is committed before the reminder is scheduled.
		boolean showedFavoriteAnimation = sharedPreferences.getBoolean(PreferenceKeys.favoriteReminderAnimationKey(), false);
		if (!showedFavoriteAnimation) {
			sharedPreferences.edit().putBoolean(PreferenceKeys.favoriteReminderAnimationKey(), true).commit();
			onFirstFavoriteAdded();
		}
	}

	public void onFirstFavoriteAdded() {
		// The reminder runs on the main-thread handler after 1564 ms.
		handler.postDelayed(new FirstFavoriteRunnable(this), 1564L);
	}
	
	@Override
	public void onBackStackChanged() {
		// Only back-key pops (flag false) hand visibility to the fragment now on top, since
		// code-driven changes set the current fragment themselves; the menu icon is synced in both
		// cases.
		if (!switchingFragment) {
			final GoFragment fragment = getCurrentFragment();
			currentFragmentRef = new WeakReference<GoFragment>(fragment);
			fragment.onBecomeVisible();
			resetBottomPlayer();
		}
		updateMenuButtonIcon();
	}
	
	/**
	 * Shows the bottom player while a track is loaded, with the content frame above it, and hides
	 * it otherwise.
	 */
	public final void refreshAudioState() {
		if (AudioManager.getCurrentArgs() == null) {
			resetBottomPlayer();
		} else {
			bottomPlayerView.setVisibility(View.VISIBLE);
			((android.widget.FrameLayout.LayoutParams)contentFrame.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.bottom_player_height);
		}
	}

	private void resetBottomPlayer() {
		bottomPlayerView.setVisibility(View.GONE);
		((android.widget.FrameLayout.LayoutParams)contentFrame.getLayoutParams()).bottomMargin = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled in order: close an open popup; else pop the back stack when no sliding
		// menu is open and there is an entry; else fall back to default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && popupFrame.dismiss()) {
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !getSlidingMenu().isMenuShowing()
				&& !getSlidingMenu().isSecondaryMenuShowing() && getSupportFragmentManager().getBackStackEntryCount() != 0) {
			// Cleared so onBackStackChanged treats this pop as user navigation and notifies the
			// fragment it returns to.
			switchingFragment = false;
			getSupportFragmentManager().popBackStack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClose() {
		// Called when a sliding menu closes: the right menu finishes loading, the left menu is
		// told it is hidden, and the content fragment, if still alive, is told it is visible.
		if (rightMenuFragment != null) {
			rightMenuFragment.finishLoading();
		}
		if( leftMenuFragment != null )
		{
			leftMenuFragment.onBecomeHidden();
		}
		if (currentFragmentRef != null) {
			final GoFragment fragment = currentFragmentRef.get();
			if (fragment != null) {
				fragment.onBecomeVisible();
			}
		}
	}

	/*
	 * Listeners
	 */
	private View.OnClickListener whatsOnClickListener = new WhatsOnClickListener(this); 
	/**
	 * Listeners are built in field initializers, which run while the activity is constructed, so
	 * they exist before onCreate registers them.
	 */
	private BroadcastReceiver syncReceiver = new ActivityRefreshReceiver(this);
	private final BroadcastReceiver playbackReceiver = new AudioPlaybackReceiver();
	private View.OnClickListener rightMenuClickListener = new RightMenuClickListener(this);
	private SlidingMenu.OnOpenListener leftMenuOpenListener = new LeftMenuOpenListener(this);
	private SlidingMenu.OnOpenListener rightMenuOpenListener = new RightMenuOpenListener(this);
	private View.OnClickListener leftMenuClickListener = new LeftMenuClickListener(this);
	private FeatureNavigator menuSelectionListener = new FeatureNavigator(this);
	private BroadcastReceiver festivalSelectedReceiver = new FestivalSelectedReceiver(this);
	private BroadcastReceiver deezerReceiver = new DeezerReceiver(this);

	/*
	 * Location Listener
	 */
	private void updateLocation() {
		if (this != null) {
			// Picks the best last known location among the enabled providers
			List<String> matchingProviders = locationManager.getProviders(true);
			// The passive provider is dropped from the enabled providers so only active sources
			// are read.
			matchingProviders.remove(LocationManager.PASSIVE_PROVIDER);

			boolean updatedLocation = false;

			// Providers are tried in list order; once one yields an accepted fix, later providers
			// are skipped.
			for(String provider : matchingProviders) {
				if (!updatedLocation) {
					Location location = locationManager.getLastKnownLocation(provider);
					if (location != null) {
						boolean locationUpdated = false;

						if (lastLocation == null) {
							locationUpdated = true;
						}
						else {
							// A fix more than two minutes newer than the kept one wins outright;
							// one more than two minutes older is never taken.
							long timeDelta = location.getTime() - lastLocation.getTime();
							boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
							boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
							boolean isNewer = timeDelta > 0;

							if (isSignificantlyNewer) {
								locationUpdated = true;
							}
							else if (!isSignificantlyOlder) {
								// Accuracy is a radius in meters, so lower is better; the
								// difference is truncated to int, so a gap under 1 m counts as
								// equal.
								int accuracyDelta = (int)(location.getAccuracy() - lastLocation.getAccuracy());
								boolean isLessAccurate = accuracyDelta > 0;
								boolean isMoreAccurate = accuracyDelta < 0;
								boolean isSignificantlyLessAccurate = accuracyDelta > 50;

								String accuracyProvider = location.getProvider();
								String lastAccuracyProvider = lastLocation.getProvider();
								boolean isFromSameProvider = (accuracyProvider == null ? lastAccuracyProvider == null : accuracyProvider.equals(lastAccuracyProvider));

								// Example: kept fix 20 m, new fix 60 m from the same provider and
								// 30 s newer; the delta of 40 makes it less accurate but under 50,
								// so the third rule takes it, while at 80 m (delta 60) it would be
								// rejected.
								if (isMoreAccurate) {
									locationUpdated = true;
								}
								else if ((isNewer && !isLessAccurate)) {
									locationUpdated = true;
								}
								else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
									locationUpdated = true;
								}
							}
						}

						// Keeps the better location
						if (locationUpdated) {
							lastLocation = location;
							updatedLocation = true;
						}
					}
					// Requests updates at 15 000 ms minimum interval and 10 m minimum distance for
					// each provider reached in the loop.
					locationManager.requestLocationUpdates(provider, 15000, 10, this);
				}
			}
		}
		
		// Listener updates requested in the loop above are removed right away, so only the last
		// known locations picked there are used. The geocoding below looks the address up over the
		// network, so it runs on its own thread.
		locationManager.removeUpdates(this);

		new Thread("Geocoder") {
			@Override
			public void run() {
				// Addresses are requested in English.
				Locale locale = new Locale("en");
				Geocoder geocoder = new Geocoder(GOMainMobileActivity.this, locale);

				try {
					// lastLocation stays null when no enabled provider had a fix, and then nothing
					// is stored or registered.
					if(lastLocation != null) {
						List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							// Only the first address is used: its country code goes under the
							// country key and the first two characters of its postal code under
							// the city key.
							String cityName = addresses.get(0).getCountryCode();
							String zipCode = addresses.get(0).getPostalCode();
							if(zipCode != null) {
								zipCode = zipCode.substring(0, 2);
							}
							getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putString(PreferenceKeys.userLocationCountryKey(), cityName).commit();
							getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putString(PreferenceKeys.userLocationCityKey(), zipCode).commit();
				
							try {
								// Once the location prefs are written, the registration service is
								// started with the current GCM registration id as an extra.
								String regid = GCMRegistrar.getRegistrationId(GOMainMobileActivity.this);

								Intent intent = new Intent(GOMainMobileActivity.this, GOGCMRegistrationService.class);
								intent.setAction(GcmActions.getRegisterAction(GOMainMobileActivity.this));
								intent.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", regid);
								startService(intent);

							} catch (ActivityNotFoundException e) {
								System.out.print("Bug");
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
