/*
 * Base fragment for the app's screens that ties each fragment's lifecycle to services held by the
 * host activity and to screen tracking. On resume it looks up services by string key through the
 * host activity and wakes sync, map and account, plus location only while AppInfo reports the
 * event as ongoing; on stop it stops the account service. Subclass screen names go to
 * AnalyticsTracker on start when displayed and again whenever the fragment becomes visible.
 * openFragment either starts a new activity or pushes onto the phone activity's stack, depending
 * on the host.
 */
package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.view.View;

import com.allevan.android.goevent.gcframework.GCFragment;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.LocationController;
import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.app.SyncManager;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

public abstract class GoFragment extends GCFragment implements GoFragmentListener {

    static {
        final String cls = GoFragment.class.getSimpleName();
    }

    protected final void openFragment(
            final GoFragment pSource,
            final Class<? extends GoFragment> pClazz) {
        openFragment(pSource, pClazz, null);
    }

    public final void openFragment(
            final GoFragment pSource,
            final Class<? extends GoFragment> pClazz,
            final Bundle pArgs) {
        // On a non-phone host the target opens in its own activity from a UriRouter intent; on the
        // phone host it is pushed onto GOMainMobileActivity's stack together with pSource, which
        // the other path does not use.
        if (isTablet()) {
            startActivity(UriRouter.fragmentIntentWithArgs(getActivity(), pClazz, pArgs));
        } else {
            final GOMainMobileActivity activity = (GOMainMobileActivity) getActivity();
            activity.pushFragment(pSource, pClazz, pArgs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each service lookup may return null and is then skipped, so a host without a given
        // service still resumes the others.
        final SyncManager sm = (SyncManager) getService("update");
        if (sm != null) {
            sm.sync();
        }

        final MapController mc = (MapController) getService("map");
        if (mc != null) {
            mc.resume();
        }

        // Location is resumed only while AppInfo reports the event as ongoing; outside it the
        // location service is left untouched.
        final boolean isDuringEvent = AppInfo.isDuringEvent(getActivity());
        if (isDuringEvent) {
            final LocationController lc = (LocationController) getService("location");
            if (lc != null) {
                lc.resume();
            }
        }

        final AccountManager am = (AccountManager) getService("account");
        if (am != null && getActivity() != null) {
            am.resume(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a displayed fragment is tracked here; one that becomes displayed later is tracked
        // through onBecomeVisible instead.
        if (isDisplayed()) {
            trackScreen(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with am.resume in onResume, so the account service is stopped each time the
        // fragment stops.
        final AccountManager am =
                (AccountManager) getService("account");
        if (am != null) {
            am.stop();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses opt out by overriding usesBackground to return false.
        if (usesBackground()) {
            c.setBackground(this);
        }
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        if (getActivity() != null) {
            trackScreen(getActivity());
        }
    }

    protected abstract String getScreenName();

    private void trackScreen(final Context context) {
        final String screenName = getScreenName();
        // Empty names and the NO_ANALYTICS marker skip tracking; GoTabsFragment returns the marker
        // so that only its current tab reports a screen.
        if (!TextUtils.isEmpty(screenName) && !"NO_ANALYTICS".equals(screenName)) {
            final AnalyticsTracker gaTracker = AnalyticsTracker.getInstance(context);
            gaTracker.trackScreen(screenName);
        }
    }

    public final Object getService(final String pService) {
        // Casts the host to GoeventActivity, so every host activity must be one; pService is a key
        // such as "update", "map", "location" or "account".
        return ((GoeventActivity) getActivity()).getGoeventService(pService);
    }

    /**
     * True when the host is not the phone's GOMainMobileActivity, i.e. a one-fragment host.
     */
    public final boolean isTablet() {
        return !(getActivity() instanceof GOMainMobileActivity);
    }

    public boolean usesBackground() {
        return true;
    }
}
