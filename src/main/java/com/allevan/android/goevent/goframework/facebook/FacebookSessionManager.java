package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper to handle Facebook {@link Session}.
 * 
 */
public class FacebookSessionManager {

	private static final String TAG = FacebookSessionManager.class.getSimpleName();

	/**
	 * Permissions used to show profile information.
	 */
	private static final List<String> READ_PERMISSIONS = Arrays.asList("basic_info", "email", "user_location", "user_birthday", "user_likes");
	/**
	 * There is one instance per process, built from the context of the first getInstance call. All
	 * state below is shared by every screen.
	 */
	private static FacebookSessionManager instance;
	/**
	 * Set while a permission request is in flight. It keeps pendingCallback alive past
	 * notifySessionOpened so the callback still gets onResumed or onError.
	 */
	boolean awaitingPermissions = false;
	List<FacebookSessionCallback> callbacks = new ArrayList<FacebookSessionCallback>();
	List<ShareCallback> shareCallbacks = new ArrayList<ShareCallback>();
	/**
	 * The callback of the current login flow. Only one can be pending; a new login cancels the
	 * previous one.
	 */
	FacebookSessionCallback pendingCallback;
	/**
	 * Non-null while the user data batch runs. It blocks a second batch and suppresses onPending
	 * in addCallback.
	 */
	RequestAsyncTask batchTask;

	private SessionStatusCallback sessionStatusCallback;

	/**
	 * Clears the running user data batch task.
	 */
	final void clearBatchTask() {
		batchTask = null;
	}

	/**
	 * Notifies the share callbacks of the cached user data.
	 * 
	 * @param context
	 *            the context
	 */
	final void handleUserData(final Context context) {
		// Null cached data means no "id" is stored, which every share callback is told as a
		// logout.
		final Bundle userData = getCachedUserData(context);
		if (userData == null) {
			for (final ShareCallback callback : shareCallbacks) {
				callback.onLoggedOut();
			}
		} else {
			for (final ShareCallback callback : shareCallbacks) {
				callback.onLoggedIn(context, userData);
			}
		}
	}

	/**
	 * Notifies the callbacks that the session was opened.
	 * 
	 * @param context
	 *            the context
	 * @param session
	 *            the session
	 */
	final void handleSessionOpened(final Context context, final Session session) {
		notifySessionOpened(context, session);
	}

	/**
	 * Notifies the pending callback and the callbacks that the flow resumed.
	 * 
	 * @param context
	 *            the context
	 */
	final void handleResumed(final Context context) {
		// The pending callback is told first and then cleared, so one flow gets the resume at most
		// once. Registered callbacks are told every time.
		if (pendingCallback != null) {
			pendingCallback.onResumed(context);
			pendingCallback = null;
		}
		for (final FacebookSessionCallback callback : callbacks) {
			callback.onResumed(context);
		}
	}

	/**
	 * Requests the user profile, liked bands and friends when no user data is
	 * cached yet.
	 * 
	 * @param context
	 *            the context
	 */
	final void requestUserData(final Context context) {
		// Data is fetched only while no "id" is cached. Once MeRequestCallback stores it, later
		// calls do nothing until logout clears the preferences.
		if (isLoggedOut(context)) {
			final RequestBatch batch = new RequestBatch();
			final Session session = Session.getActiveSession();
			// This needs an open session and no batch already running.
			if ((session != null) && session.isOpened() && (batchTask == null)) {
				final Bundle meParams = new Bundle();
				meParams.putString("fields", "id,name,email,username,locale,timezone,location,gender,age_range,birthday,third_party_id");
				batch.add(new Request(session, "me", meParams, HttpMethod.GET, new MeRequestCallback(context)));
				final Bundle bandsParams = new Bundle();
				// Both FQL queries cap the inner and outer selection at 1000 rows.
				bandsParams.putString("q", "SELECT concat(page_id, ':', name) FROM page WHERE type = 'MUSICIAN/BAND' AND page_id IN (SELECT page_id FROM page_fan WHERE uid = me() LIMIT 0,1000) LIMIT 0,1000");
				batch.add(new Request(session, "fql", bandsParams, HttpMethod.GET, new BandsRequestCallback(context)));
				final Bundle friendsParams = new Bundle();
				friendsParams.putString("q", "SELECT uid FROM user WHERE uid in (SELECT uid2 FROM friend WHERE uid1 = me() LIMIT 0,1000) LIMIT 0,1000");
				batch.add(new Request(session, "fql", friendsParams, HttpMethod.GET, new FriendsRequestCallback(context)));
				if (batch.size() > 0) {
					batchTask = new UserDataBatchTask(this, batch, context);
					batchTask.execute();
				}
			}
		}
	}

	/**
	 * Clears the awaiting permissions flag.
	 */
	final void clearAwaitingPermissions() {
		awaitingPermissions = false;
	}

	/**
	 * Notifies the pending callback and the callbacks of an error.
	 * 
	 * @param context
	 *            the context
	 */
	final void handleError(final Context context) {
		// Same order as handleResumed: the pending flow is told once, then every registered
		// callback.
		if (pendingCallback != null) {
			pendingCallback.onError(context);
			pendingCallback = null;
		}
		for (final FacebookSessionCallback callback : callbacks) {
			callback.onError(context);
		}
	}

	private FacebookSessionManager(final Context context) {
		this.sessionStatusCallback = new SessionStatusCallback(this, context);
	}

	/**
	 * Gets the singleton instance.
	 * 
	 * @return the instance
	 */
	public static FacebookSessionManager getInstance(final Context context) {
		// Only the context from the first call is handed to SessionStatusCallback; later contexts
		// are ignored.
		if (instance == null) {
			instance = new FacebookSessionManager(context);
		}
		return instance;
	}

	/**
	 * Opens, without any UI, the session of an earlier login that Facebook's token cache keeps, when
	 * no session is open; does nothing when none is cached.
	 * 
	 * @param context
	 *            the context
	 */
	public static void initialize(final Context context) {
		final Session session = Session.getActiveSession();
		if (((session == null) || session.isClosed()) && (Session.openActiveSessionFromCache(context) != null)) {
			Session.getActiveSession().addCallback(getInstance(context).sessionStatusCallback);
		}
	}

	/**
	 * Same as {@link #initialize(Context)}: a screen's silent login.
	 * 
	 * @param context
	 *            the context
	 */
	public static void login(final Context context) {
		initialize(context);
	}

	/**
	 * Adds a callback to be notified of changes in login state. Automatically
	 * notifies current state when added.
	 * 
	 * @param context
	 *            the app context
	 * @param callback
	 *            the callback
	 */
	public final void addCallback(final Context context, final ShareCallback callback) {
		// A duplicate add is ignored, but the current state is still reported to the callback.
		if (!shareCallbacks.contains(callback)) {
			shareCallbacks.add(callback);
		}

		// When logged in, the cached data is reported. When logged out, onPending is sent only if
		// no batch is running; otherwise nothing is reported here.
		if (!isLoggedOut(context)) {
			final Bundle userData = getCachedUserData(context);
			if (userData == null) {
				callback.onLoggedOut();
			} else {
				callback.onLoggedIn(context, userData);
			}
		} else {
			if (batchTask == null) {
				callback.onPending();
			}
		}
	}

	/**
	 * Removes a callback.
	 * 
	 * @param callback
	 *            the callback
	 */
	public final void removeCallback(final ShareCallback callback) {
		if (shareCallbacks.contains(callback)) {
			shareCallbacks.remove(callback);
		}
	}

	/**
	 * Log in as a user with read permissions.
	 * 
	 * @param caller
	 *            the calling activity
	 * @param cb
	 *            the callback for completion
	 */
	public final void login(final Activity caller, final FacebookSessionCallback cb) {
		login(caller, true, cb);
	}

	/**
	 * Logs in the user.
	 * 
	 * @param caller
	 *            the calling activity
	 * @param read
	 *            if a session may be created and opened for reading
	 * @param cb
	 *            the callback for completion
	 */
	public final void login(final Activity caller, boolean read, final FacebookSessionCallback cb) {
		// Starting a new flow cancels the one still pending and drops any permission wait it had.
		if (pendingCallback != null) {
			pendingCallback.onCancelled(caller);
			awaitingPermissions = false;
		}
		pendingCallback = cb;
		Session session = Session.getActiveSession();
		// Only a reading login replaces a missing or closed session with a new one and makes it
		// the active session.
		if (read && ((session == null) || session.isClosed())) {
			session = new Session.Builder(caller).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
			Session.setActiveSession(session);
		}
		if ((session != null) && !session.isOpened()) {
			if (read) {
				try {
					// Opening is asynchronous, and the outcome arrives through
					// sessionStatusCallback.
					session.openForRead(new Session.OpenRequest(caller).setCallback(sessionStatusCallback).setPermissions(READ_PERMISSIONS));
				} catch (final Exception e) {
					Log.e(TAG, "Error when opening session:" + e);
					// On failure the token is cleared, the pending callback gets onCancelled, and
					// notifyFailure also logs out, which erases the cached user data.
					session.closeAndClearTokenInformation();
					notifyFailure(caller);
				}
			} else {
				// Without read, an unopened session is not opened here. notifyError cancels the
				// pending callback and logs out.
				notifyError(caller);
			}
		} else {
			// Session can be null here only when read is false. An already open session is
			// reported at once, without a new request.
			if (session == null) {
				notifyFailure(caller);
			} else {
				notifySessionOpened(caller, session);
			}
		}
	}

	/**
	 * 
	 * @param context
	 *            the context
	 */
	final void notifyFailure(final Context context) {
		if (pendingCallback != null) {
			pendingCallback.onCancelled(context);
			pendingCallback = null;
		}
		logout(context);
	}

	/**
	 * 
	 * @param context
	 *            the context
	 * @param session
	 *            the session
	 */
	private void notifySessionOpened(final Context context, final Session session) {
		// notify the callback that registered for the flow, and then
		// the callbacks interested in these notify events
		if (pendingCallback != null) {
			// While a permission request is in flight, the pending callback is kept for
			// handleResumed or handleError.
			pendingCallback.onSessionOpened(context, session);
			if (!awaitingPermissions) {
				pendingCallback = null;
			}
		}
		for (final FacebookSessionCallback callback : callbacks) {
			callback.onSessionOpened(context, session);
		}
	}

	/**
	 * 
	 * @param context
	 *            the context
	 */
	final void notifyError(final Context context) {
		if (pendingCallback != null) {
			pendingCallback.onCancelled(context);
			pendingCallback = null;
		}
		logout(context);
	}

	// Helpers
	/**
	 * Checks if permission are valid.
	 * 
	 * @param caller
	 *            the calling activity
	 * @param pendingCallback
	 *            the pending callback
	 * @param session
	 *            the active session
	 * @param permissions
	 *            the permissions to check
	 * @return <code>true</code> if the permissions are valid;
	 *         <code>false</code> otherwise
	 */
	protected final boolean hasReadPermissions(final Activity caller, final FacebookSessionCallback pendingCallback, final Session session, final List<String> permissions) {
		return ensurePermissions(caller, pendingCallback, session, permissions, false);
	}

	/**
	 * Check if the permissions are valid and write enabled.
	 * 
	 * @param caller
	 *            the calling activity
	 * @param pendingCallback
	 *            the pending callback
	 * @param session
	 *            the facebook session
	 * @param permissions
	 *            the perms to check
	 * @return <code>true</code> if ok
	 */
	protected final boolean hasPublishPermissions(final Activity caller, final FacebookSessionCallback pendingCallback, final Session session, final List<String> permissions) {
		return ensurePermissions(caller, pendingCallback, session, permissions, true);
	}

	/**
	 * Ensures the permissions.
	 * 
	 * @param caller
	 *            the calling activity
	 * @param pendingCallback
	 *            the pending callback
	 * @param session
	 *            the facebook session
	 * @param permissions
	 *            the permissions to ensure
	 * @param publish
	 *            if publish permissions are to be ensured
	 * @return <code>true</code> when permissions are ensures; also <code>false</code>
	 *         if a permission request is to be made
	 */
	private final boolean ensurePermissions(final Activity caller, final FacebookSessionCallback pendingCallback, final Session session, final List<String> permissions, final boolean publish) {
		boolean ensured = true;
		// If any single permission is missing, a request is made for the whole list.
		final Collection setPermissions = session.getPermissions();
		ensuredPermissions: for (final String perms : permissions) {
			if (!setPermissions.contains(perms)) {
				ensured = false;
				break ensuredPermissions;
			}
		}
		if (!ensured) {
			final Session.NewPermissionsRequest pendingAuthRequest = new Session.NewPermissionsRequest(caller, permissions);
			try {
				if (publish) {
					session.requestNewPublishPermissions(pendingAuthRequest);
				} else {
					session.requestNewReadPermissions(pendingAuthRequest);
				}
				// This runs inside the pending callback's onSessionOpened, so setting the flag
				// before returning makes notifySessionOpened keep that callback.
				awaitingPermissions = true;
				return false;
			} catch (final Exception e) {
				Log.e(FacebookSessionManager.TAG, "Error when opening session:" + e);
				// On failure the session is closed and cleared and the given callback is
				// cancelled. awaitingPermissions is left as it was.
				session.closeAndClearTokenInformation();
				pendingCallback.onCancelled(caller);
				return false;
			}
		}
		return true;
	}

	/**
	 * Logs the user out.
	 * 
	 * @param context
	 *            the app context
	 */
	public final void logout(final Context context) {
		// Clearing every key removes "id", so isLoggedOut returns true from now on. commit writes
		// synchronously.
		final SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
		final Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		AccountManager.getInstance(context).clear();

		AnalyticsTracker.getInstance(context).trackEvent("user_fb", "logout", null);

		// Logout notifies every registered callback and share callback, also when it is reached
		// from a failed login.
		for (final FacebookSessionCallback callback : callbacks) {
			callback.onCancelled(context);
		}

		for (final ShareCallback callback : shareCallbacks) {
			callback.onLoggedOut();
		}
	}

	/**
	 * Gets cached user data.
	 * 
	 * @param context
	 *            the app context
	 * @return the {@link Bundle} containing the data
	 */
	public static Bundle getCachedUserData(final Context context) {
		// Returns null when logged out. Otherwise every stored value is cast to String, so only
		// String values may be written to this preferences file.
		Bundle bundle = null;
		if (!isLoggedOut(context)) {
			bundle = new Bundle();
			final SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
			final Map<String, ?> items = sharedPreferences.getAll();
			for (final String key : items.keySet()) {
				bundle.putString(key, (String) items.get(key));
			}
		}
		return bundle;
	}

	/**
	 * Checks if a user is logged out.
	 * 
	 * @param context
	 *            the activity context
	 * @return <code>true</code> the user is logged out; <code>false</code>
	 *         otherwise, also for a <code>null</code> context
	 */
	public static boolean isLoggedOut(final Context context) {
		boolean loggedOut;
		// A null context counts as logged in. Otherwise being logged in means the "id" key that
		// MeRequestCallback writes is present.
		if (context == null) {
			loggedOut = false;
		} else {
			final SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
			loggedOut = !sharedPreferences.contains("id");
		}
		return loggedOut;
	}

	/**
	 * Passes the result to facebook session helper.
	 * 
	 * @param context
	 *            the app context
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 */
	public static void onActivityResult(final Activity context, final int requestCode, final int resultCode, final Intent data) {
		// The result is forwarded only when there is an active session; otherwise it is dropped.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(context, requestCode, resultCode, data);
		}
	}

	/**
	 * Loads the profile picture into the specified {@link ImageView}.
	 * 
	 * @param imageView
	 *            the imageView
	 */
	public static void loadProfilePicture(final ImageView imageView) {
		if (imageView != null) {
			final ProfilePictureLoader task = new ProfilePictureLoader(imageView);
			final SharedPreferences sharedPreferences = imageView.getContext().getSharedPreferences(PreferenceKeys.facebookKey(), Context.MODE_PRIVATE);
			// Requests a 90 by 90 picture for the cached id. Locale.US keeps the formatting the
			// same on every device locale.
			task.execute(String.format(Locale.US, "https://graph.facebook.com/%s/picture?width=90&height=90", sharedPreferences.getString("id", "")));
		}
	}
}
