/*
 * Base for list screens fed by a Cursor, switching between a ListView and a StatefulView that
 * shows empty or failed states. setupList is called first, when the view is built: it hides the
 * list and loads the StatefulView's messages and images. Each later bindCursor or applyCursor call
 * then picks which of the two views is shown from the cursor, attaches this fragment as the
 * item-click listener when rows exist, and can restore a selected row. The instance is retained
 * across configuration changes.
 */
package com.allevan.android.goevent.goframework;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.list.SelectionProvider;
import com.allevan.android.primaverasound.R;

public abstract class GoListFragment extends GoFragment implements AdapterView.OnItemClickListener, GoFragmentListener {

    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        setRetainInstance(true);
    }

    public final void setupList(
            final View view,
            final boolean pFastScroll,
            final ListAdapter adapter) {
        final ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setFastScrollEnabled(pFastScroll);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        // The list stays hidden until applyCursor receives a cursor with at least one row.
        listView.setVisibility(View.GONE);

        final StatefulView StatefulView = (StatefulView) view.findViewById(R.id.stateful_view);
        // String 116 becomes the StatefulView's normal message and string 112 its error message,
        // both read through StringResources with the application context.
        final String loadingText = StringResources.getInstance(getActivity().getApplicationContext()).getString(116);
        StatefulView.setMessage(loadingText);
        final String emptyText = StringResources.getInstance(getActivity().getApplicationContext()).getString(112);
        StatefulView.setErrorMessage(emptyText);
        StatefulView.setImage(R.drawable.design_general_empty);
        StatefulView.setErrorImage(R.drawable.design_general_empty);
    }

    public final void bindCursor(final View rootView, final Cursor cursor) {
        // Passing a null adapter and selection provider keeps the list's current adapter and skips
        // restoring a selection.
        applyCursor(rootView, cursor, null, null);
    }

    public final void bindCursor(
            final View rootView,
            final Cursor cursor,
            final ListAdapter pAdapter,
            final SelectionProvider<?> pSelectionProvider) {
        applyCursor(rootView, cursor, pAdapter, pSelectionProvider);
    }

    public final void applyCursor(
            final View rootView,
            final Cursor cursor,
            final ListAdapter pAdapter,
            final SelectionProvider<?> pSelectionProvider) {
        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);

        if (pAdapter != null) {
            listView.setAdapter(pAdapter);
        }

        final StatefulView statefulListView = (StatefulView) rootView.findViewById(R.id.stateful_view);

        if (cursor != null) {
            // moveToFirst returns false only for an empty cursor, so zero rows show state 667, the
            // same code GoLoaderListFragment uses for an empty result; otherwise the cursor is
            // left on its first row.
            if (!cursor.moveToFirst()) {
                statefulListView.setState(667);
                statefulListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                statefulListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The click listener is attached only when the cursor has rows.
                listView.setOnItemClickListener(this);
            }

            if (pSelectionProvider != null) {
                final int selectedPosition = pSelectionProvider.getSelectedPosition();
                // Both -1 and -2 mean no selection; any other position is shifted past header
                // views, e.g. selected position 3 with one header gives setSelection(4).
                if (selectedPosition != -2
                        && selectedPosition != -1) {
                    final int position = selectedPosition + listView.getHeaderViewsCount();
                    listView.setSelection(position);
                }
            }
        } else {
            // A null cursor counts as a failed request: it is reported as an issue when an
            // activity is attached, and state 668 is shown in place of the list.
            if (getActivity() != null) {
                final AnalyticsTracker gaTracker = AnalyticsTracker.getInstance(getActivity());
                gaTracker.trackIssue("Request failed in " + this.toString());
            }
            statefulListView.setState(668);
            statefulListView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
