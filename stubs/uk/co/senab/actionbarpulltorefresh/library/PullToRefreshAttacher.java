// Stands in for ActionBar-PullToRefresh's PullToRefreshAttacher: only its listener, which the app's refreshable screens implement.
package uk.co.senab.actionbarpulltorefresh.library;

import android.view.View;

public class PullToRefreshAttacher {

    public interface OnRefreshListener {
        /** The user pulled view down to ask for fresh data. */
        void onRefreshStarted(View view);
    }
}
