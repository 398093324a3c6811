/*
 * Connects GoSyncFragment's sync signals to a support-library cursor loader that feeds a list. The
 * first loading signal, and every new-items or error signal, restarts the loader under
 * getLoaderId(); onLoadFinished then swaps the cursor into the subclass's adapter and chooses
 * between the list and a StatefulView. loadState remembers why the last restart happened, so an
 * empty result shows a matching state code and an error followed by data raises a toast. Toasts
 * due while the fragment is hidden or paused wait in pendingToast and newItemCount until onResume
 * or onBecomeVisible.
 */
package com.allevan.android.goevent.goframework;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;

public abstract class GoLoaderListFragment extends GoSyncFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Stays false until the first onLoadFinished; while false a loading signal restarts the
     * loader, and afterwards only new-items and error signals do.
     */
    private boolean dataLoaded = false;

    /**
     * Set by the sync callbacks before each restart and reset to NONE once a non-empty cursor
     * arrives.
     */
    private LoadState loadState = LoadState.NONE;

    private int pendingToast = 0;

    private int newItemCount = 0;

    /**
     * Rows added to the first visible position when re-selecting after a cursor swap; 0 unless
     * setSelectionOffset changes it.
     */
    private int selectionOffset = 0;

    @Override
    public void onLoadFinished(final Loader pLoader, final Object pData) {
        final Cursor data = (Cursor) pData;
        dataLoaded = true;

        final StatefulView view = getStatefulView();
        final ListView listView = getListView();
        if (view != null && listView != null) {
            if (data == null || data.getCount() == 0) {
                final int message;
                // With no pending reason an empty result shows 667; otherwise LOADING shows 669
                // and ERROR shows 668 through LoadState's messageId.
                if (LoadState.NONE.equals(loadState)) {
                    message = 667;
                } else {
                    message = loadState.messageId;
                }
                view.setState(message);
                listView.setVisibility(View.GONE);
            } else {
                // Data still arrived after an error, so the error is reported as a toast rather
                // than replacing the list; when hidden or paused it waits as pendingToast -1.
                if (LoadState.ERROR.equals(loadState)) {
                    if (isDisplayed() && !paused) {
                        showErrorToast();
                    } else {
                        pendingToast = -1;
                    }
                }
                loadState = LoadState.NONE;

                view.setState(666);
                listView.setVisibility(View.VISIBLE);
            }
        }

        // The swap runs whether or not the list and StatefulView were found, so the adapter holds
        // the latest cursor.
        final CursorAdapter adapter = getCursorAdapter();
        if (adapter != null) {
            // The count is read before the swap: filling an empty adapter keeps the default
            // position, while a refill re-selects first visible plus selectionOffset, e.g. 10 + 2
            // gives row 12.
            final int oldCount = adapter.getCount();
            adapter.swapCursor(data);
            //If adapter wasn't empty, restore previous position
            if (oldCount != 0 && listView != null) {
                listView.setSelection(listView.getFirstVisiblePosition() + selectionOffset);
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Cleared before super, because super.onActivityCreated replays the sync flags through
        // onLoadingChanged, which restarts the loader only while dataLoaded is false.
        dataLoaded = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Trigger toast if visible and a toast is pending (1 = success, -1 = error, 0 = none)
        if (isDisplayed()) {
            // paused was already cleared by GoSyncFragment.onResume during super.onResume, so only
            // isDisplayed is checked before showing a held toast.
            if (pendingToast == 1) {
                showNewItemsToast(newItemCount);
                pendingToast = 0;
            } else if (pendingToast == -1) {
                showErrorToast();
                pendingToast = 0;
            }
        }
    }

    private void showNewItemsToast(final int pCount) {
        android.support.v4.content.c.showShortToast(
                getActivity().getApplicationContext(),
                getNewItemsMessage(pCount),
                -1);
    }

    private void showErrorToast() {
        android.support.v4.content.c.showShortToast(
                getActivity().getApplicationContext(),
                getErrorMessage(),
                0);
    }

    @Override
    protected final void onLoadingChanged(
            final boolean isAsyncTaskRunning,
            final Bundle pExtras) {
        super.onLoadingChanged(isAsyncTaskRunning, pExtras);
        // Only the first loading signal before any data restarts the loader, marking LOADING so an
        // empty result shows 669 instead of 667.
        if (!dataLoaded && isAsyncTaskRunning && getActivity() != null) {
            loadState = LoadState.LOADING;
            getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
        }
    }

    @Override
    protected final void onNewItemsChanged(
            final boolean isAsyncTaskRunning,
            final Bundle pExtras) {
        super.onNewItemsChanged(isAsyncTaskRunning, pExtras);
        if (isAsyncTaskRunning && getActivity() != null) {
            loadState = LoadState.NONE;
            // The count is shown now when displayed and not paused, otherwise stored with
            // pendingToast 1; either way it is passed to the loader under the same key.
            if (pExtras.containsKey("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS")) {
                final int count = pExtras.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS");
                if (isDisplayed() && !paused) {
                    showNewItemsToast(count);
                } else {
                    newItemCount = count;
                    pendingToast = 1;
                }
                final Bundle args = new Bundle();
                args.putInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS", count);
                getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), args, this);
            } else {
                getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
            }
        }
    }

    @Override
    protected final void onErrorChanged(final boolean isAsyncTaskRunning, final Bundle pExtras) {
        super.onErrorChanged(isAsyncTaskRunning, pExtras);
        if (isAsyncTaskRunning && getActivity() != null) {
            final boolean isOnActivityCreated =
                    pExtras.getBoolean("com.allevan.android.goevent.activity.fragment.ON_ACTIVITY_CREATED");
            // The replay from onActivityCreated carries ON_ACTIVITY_CREATED true, so an error
            // already seen before recreation restarts the loader without setting ERROR and
            // toasting again.
            if (!isOnActivityCreated) {
                loadState = LoadState.ERROR;
            }
            getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
        }
    }

    @Override
    public void onLoaderReset(final Loader pLoader) {
        getCursorAdapter().swapCursor(null);
    }

    public final void setSelectionOffset(final int pOffset) {
        selectionOffset = pOffset;
    }

    @Override
    protected final boolean shouldRetainInstance() {
        // GoSyncFragment.onCreate passes this to setRetainInstance, so loadState and held toasts
        // survive configuration changes.
        return true;
    }

    @Override
    public final void onBecomeVisible() {
        super.onBecomeVisible();

        //Trigger toast if visible and a toast is pending (1 = success, -1 = error, 0 = none)
        if (isDisplayed() && !paused) {
            // Unlike onResume, this can run while paused, so a held toast waits for both display
            // and not paused.
            if (pendingToast == 1) {
                showNewItemsToast(newItemCount);
                pendingToast = 0;
            } else if (pendingToast == -1) {
                showErrorToast();
                pendingToast = 0;
            }
        }
    }

    protected abstract int getLoaderId();
    protected abstract StatefulView getStatefulView();
    protected abstract CursorAdapter getCursorAdapter();
    protected abstract ListView getListView();
    protected abstract String getNewItemsMessage(int pCount);
    protected abstract String getErrorMessage();
}
