/*
 * Base for fragments fed by a background sync service: it starts the service with a result
 * receiver and turns the service's result codes into three on/off signals, loading, error and new
 * items, passed to overridable callbacks. Bit flags in SyncState record which signals are on, so
 * onSyncResult fires a callback when a flag turns on or off, handling off transitions before on
 * ones. Because the flags can outlive the view, onActivityCreated replays them so a new view
 * matches a sync in progress, and refresh discards them before starting a fresh sync.
 */
package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.SyncCallbacks;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public abstract class GoSyncFragment extends GoFragment implements SyncCallbacks,
                                                                   PullToRefreshAttacher.OnRefreshListener {

    /**
     * Replaced by refresh and resetSyncState; each new SyncState starts with all flags clear.
     */
    private SyncState syncState;

    private c actionBarHelper;

    /**
     * True between onPause and onResume; subclasses read it to decide whether a toast must wait.
     */
    protected boolean paused = false;

    static {
        final String cls = GoSyncFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention is the subclass's choice; when retained, syncState and its flags survive
        // configuration changes.
        setRetainInstance(shouldRetainInstance());

        syncState = new SyncState();

        // Register listener with SyncState's DetachableResultReceiver
        syncState.receiver.setReceiver(this);

        //Fire off an initial sync
        if (shouldSyncOnCreate()) {
            final Intent intent = createSyncIntent();
            // The receiver travels in the intent under the STATUS_RECEIVER key, so results sent to
            // it reach this fragment.
            intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", syncState.receiver);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Restore data
        final Bundle extras = new Bundle();
        // The ON_ACTIVITY_CREATED marker lets callbacks tell this replay apart from a live sync
        // result.
        extras.putBoolean("com.allevan.android.goevent.activity.fragment.ON_ACTIVITY_CREATED", true);
        restoreState(extras);
    }

    /**
     * Tracks the syncing (2), error (4) and new data (8) flags and fires each change callback once per transition.
     */
    @Override
    public final void onSyncResult(final int resultCode, final Bundle resultData) {

        // Worked sequence from flags 0: code 48879 sets bit 2 and fires onLoadingChanged(true);
        // then 51966 sets bit 8, clears bit 2 with onLoadingChanged(false), and fires
        // onNewItemsChanged(true) last; any other code clears each set bit with a false callback.
        int flags = syncState.flags;
        boolean isSyncing = false;
        boolean isNewItems = false;
        boolean isError = false;

        if (resultCode == 51966) {
            isNewItems = ((flags & 8) == 0);
            flags |= 8;
        } else if ((flags & 8) != 0) {
            onNewItemsChanged(false, resultData);
            flags &= ~8;
        }

        if (resultCode == 48879) {
            isSyncing = ((flags & 2) == 0);
            flags |= 2;
        } else if ((flags & 2) != 0) {
            onLoadingChanged(false, resultData);
            flags &= ~2;
        }

        if (resultCode == 57005) {
            isError = ((flags & 4) == 0);
            flags |= 4;
        } else if ((flags & 4) != 0) {
            onErrorChanged(false, resultData);
            flags &= ~4;
        }

        // When no flag newly turned on but the syncing flag is still set, for example a repeat of
        // its code, this reports loading as true again.
        if ((!(isSyncing || isError || isNewItems)) && (flags & 2) != 0) {
            onLoadingChanged(true, resultData);
        }
        if (isSyncing) {
            onLoadingChanged(true, resultData);
        }
        if (isError) {
            onErrorChanged(true, resultData);
        }
        if (isNewItems) {
            onNewItemsChanged(true, resultData);
        }

        syncState.flags = flags;
    }

    private void restoreState(final Bundle pExtras) {
        final int flags = syncState.flags;
        // Reports every flag, on or off, in loading, error, new-items order, whether or not
        // anything changed.
        onLoadingChanged((flags & 2) != 0, pExtras);
        onErrorChanged((flags & 4) != 0, pExtras);
        onNewItemsChanged((flags & 8) != 0, pExtras);
    }

    protected void onLoadingChanged(final boolean isAsyncTaskRunning, final Bundle pExtras) {
        // Created once, on the first loading signal, and kept afterwards.
        if (actionBarHelper == null) {
            actionBarHelper = new c(getSherlockActivity());
        }
        if (isDisplayed() && getSherlockActivity() != null) {
            // Invalidate the options menu so it gets rebuilt.
            getSherlockActivity().supportInvalidateOptionsMenu();
        }
    }

    protected void onErrorChanged(final boolean isAsyncTaskRunning, final Bundle pExtras) {

    }

    protected void onNewItemsChanged(final boolean isAsyncTaskRunning, final Bundle pExtras) {
    }

    public void refresh() {
        // A fresh SyncState drops the old flags, and restoreState with an empty Bundle then
        // reports all three signals as off before the new sync starts.
        syncState = new SyncState();
        syncState.receiver.setReceiver(this);
        restoreState(Bundle.EMPTY);
        final Intent intent = createSyncIntent();
        intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", syncState.receiver);
        getActivity().startService(intent);
    }

    public final void resetSyncState() {
        // Unlike refresh, this sets no listener on the new receiver, fires no callbacks and starts
        // no sync.
        syncState = new SyncState();
    }

    @Override
    public void onRefreshStarted(final View pView) {
        refresh();
    }

    protected abstract Intent createSyncIntent();
    protected abstract boolean shouldRetainInstance();
    protected abstract boolean shouldSyncOnCreate();
}
