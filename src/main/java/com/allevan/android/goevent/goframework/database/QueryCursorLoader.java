/*
 * Runs one SQL query against the shared database on the loader's background thread and passes the
 * resulting cursor to the loader framework. It keeps the last cursor so it can hand it out again
 * when restarted. Replaced cursors are closed by swapCursor. Cancelled and reset cursors are
 * closed unless disableAutoClose was called.
 */
package com.allevan.android.goevent.goframework.database;

import android.content.Context;
import android.database.Cursor;

public final class QueryCursorLoader extends android.support.v4.content.AsyncTaskLoader {

    private Cursor cursor;
    private String query = null;
    private boolean closeOnReset = true;

    // PUBLIC METHODS

    @Override
    public final Object loadInBackground() {
        Cursor cursor = SqliteDatabaseManager.getInstance(getContext()).getDatabase().rawQuery(query, null);
        if (cursor != null) {
            // The work happens on the background thread here, not later when the main thread first
            // reads the cursor.
            cursor.getCount(); // ensure the cursor window is filled
        }
        return cursor;
    }

    @Override
    public final void deliverResult(Object data) {
        swapCursor((Cursor) data);
    }

    @Override
    public final void onCanceled(Object data) {
        Cursor cursor = (Cursor) data;
        super.onCanceled(cursor);
        closeCursor(cursor);
    }

    // CONSTRUCTORS

    public QueryCursorLoader(Context context, String query) {
        super(context);
        this.query = query;
    }

    // PRIVATE METHODS

    private void swapCursor(Cursor newCursor) {
        // After a reset nobody will take the result, so it is closed at once, whatever
        // closeOnReset says.
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
        } else {
            Cursor oldCursor = cursor;
            cursor = newCursor;
            if (isStarted()) {
                super.deliverResult(newCursor);
            }
            // The old cursor is closed only after the new one has been delivered, and never when
            // it is the same instance, so the consumer is never left holding a closed cursor.
            if ((oldCursor != null) && (oldCursor != newCursor) && (!oldCursor.isClosed())) {
                oldCursor.close();
            }
        }
    }

    @Override
    protected final void onStartLoading() {
        if (cursor != null) {
            // On restart the cached cursor is delivered again without requerying.
            swapCursor(cursor);
        }
        // A new load runs only if content changed while stopped or nothing is cached yet.
        if ((takeContentChanged()) || (cursor == null)) {
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected final void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null) {
            closeCursor(cursor);
        }
        cursor = null;
    }

    // PRIVATE METHODS

    private void closeCursor(Cursor oldCursor) {
        // closeOnReset only affects onCanceled and onReset. swapCursor closes replaced cursors
        // regardless.
        if (oldCursor != null && !oldCursor.isClosed() && closeOnReset) {
            oldCursor.close();
        }
    }

    public final void disableAutoClose() {
        closeOnReset = false;
    }

}
