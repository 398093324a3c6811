package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.os.Bundle;

/**
 * Told of the login state by {@link FacebookSessionManager#addCallback}: the cached user data once
 * known, a logout, or a pending state while no user data is cached.
 */
public interface ShareCallback {

	void onLoggedIn(Context context, Bundle userData);

	void onLoggedOut();

	void onPending();
}
