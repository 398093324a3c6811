/*
 * Sets the venue list screen from the result of the Facebook login started by
 * SessionCheckRunnable. A login error shows the no-session state. An opened session shows the
 * venues, the no-venues state or the load-failed state, depending on the cursor held by the
 * fragment's adapter.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.database.Cursor;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionCallback;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class SessionCheckCallback extends FacebookSessionCallback {

    private SessionCheckRunnable runnable;

    SessionCheckCallback(SessionCheckRunnable runnable, FacebookSessionManager manager) {
        super(manager);
        this.runnable = runnable;
    }

    @Override
    public final void onError(Context context) {
        runnable.fragment.setState(1028, false);
    }

    @Override
    public final void onResumed(Context context) {
        
    }

    @Override
    public final void onCancelled(Context context) {
        
    }

    @Override
    public final void onSessionOpened(Context context, Session session) {
        // A null adapter means no cursor has arrived yet or the loader gave null, so the state set
        // by onLoadFinished is kept.
        if (runnable.fragment.adapter == null) {
            return;
        }
        Cursor data = runnable.fragment.adapter.getCursor();
        if (data != null) {
            if (data.getCount() == 0) {
                runnable.fragment.setState(1027, true);
            } else {
                runnable.fragment.setState(1026, false);
            }
        } else {
            runnable.fragment.setState(1029, true);
        }
    }

}
