package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.primaverasound.R;

/**
 * Hosts an instance of a {@link CalendarView} or one of its specializations, such as {@link DiscreteCalendarView} 
 * or {@link ContinuousCalendarView}, as a {@link GoFragment}.
 * <p/>
 * To use it, extend this class and provide implementations to all of its abstract methods.
 * It also shows the tutorial page for the current mode and handles the {@link R.id#action_bar_list} menu item.
 */
public abstract class CalendarFragment extends GoFragment {

    /**
     * Underlying view.
     */
    private CalendarView calendarView;

    /** 
     * View returned when showing the tutorial.
     */
    private View actionView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without data, or with data that doesn't fit the mode, the stateful view shows an error state;
        // with empty data it shows an empty state

        View calendarLayout = inflater.inflate(R.layout.calendar_layout, container, false);
        // The calendar view is added here only when the data passes the checks below.
        FrameLayout layout = (FrameLayout)calendarLayout.findViewById(R.id.layout);

        StatefulView stateful = (StatefulView)calendarLayout.findViewById(R.id.stateful_view);
        stateful.setTitle(StringResources.getInstance(getActivity()).getString(116));
        stateful.setMessage(StringResources.getInstance(getActivity()).getString(112));
        stateful.setImage(R.drawable.design_general_empty);
        stateful.setErrorImage(R.drawable.design_general_empty);

        // Read once per view creation; a later data change needs a new view.
        DataStore data = getCalendarData();

        if (data == null)
            stateful.setState(668);
        else if (data.isEmpty())
            stateful.setState(667);
        else {

            CalendarMode calMode = getMode();

            boolean hasData = false;

            if (!data.isEmpty())

                switch (calMode) {
                    // DISCRETE accepts any non-empty data.
                    case DISCRETE: {
                        hasData = true;
                    } break;
                    case CONTINUOUS_Y: {
                        // Continuous modes need the axis count to match the grid row count; a
                        // mismatch gets the same state as missing data.
                        hasData = data.getRowCount() == data.getGridRowCount();
                    } break;
                    case CONTINUOUS_X: {
                        hasData = data.getColumnCount() == data.getGridRowCount();
                    } break;
                    // A mode added to CalendarMode without a case here makes view creation throw.
                    default: throw new IllegalArgumentException("unknown calendar mode");
                }

            if (!hasData)
                stateful.setState(668);
            else {
                // The returned tutorial view is kept so onStop can click it.
                if (getMode() == CalendarMode.DISCRETE)
                    actionView = TutorialManager.getTutorialManager(getActivity()).showTutorial(inflater, TutorialPage.CALENDAR_DISCRETE,
                            getActivity().getWindow().getDecorView(), getResources().getConfiguration().orientation);
                else {
                    TutorialPage page = getMode() == CalendarMode.CONTINUOUS_Y ? TutorialPage.CALENDAR_CONTINUOUS_Y : TutorialPage.CALENDAR_CONTINUOUS_X;
                    actionView = TutorialManager.getTutorialManager(getActivity()).showTutorial(inflater, page, getActivity().getWindow().getDecorView(),
                            getResources().getConfiguration().orientation);
                }

                // getMode() is called several times in this method, so it must return the same
                // value on every call.
                CalendarView view;

                switch (getMode()) {
                    case CONTINUOUS_X:
                    case CONTINUOUS_Y:
                        // Both continuous modes share this class; the style attribute is what
                        // tells them apart.
                        view = new ContinuousCalendarView(getActivity(), null, getStyleAttr());
                        break;
                    default:
                        view = new DiscreteCalendarView(getActivity(), null, getStyleAttr());
                        break;
                }

                calendarView = view;
                // The mode passed here must match the view class chosen above.
                calendarView.setUp(getMode(), getStartColumns(), getStartRows(), getCellBinder(), getDecorator());
                layout.addView(calendarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        }

        return calendarLayout;
    }

    /**
     * Returns the style attribute associated with the current {@link CalendarMode} when setting up a {@link CalendarView}.
     *
     * @return The corresponding style attribute.
     */
    private int getStyleAttr()
    {
        // The default branch serves DISCRETE and matches the view choice made in onCreateView.
        switch (getMode()) {
            case CONTINUOUS_X: return R.attr.goeventCalendarViewContinuousXStyle;
            case CONTINUOUS_Y: return R.attr.goeventCalendarViewContinuousYStyle;
            default: return R.attr.goeventCalendarViewDiscreteStyle;
        }
    }
    /**
     * Gets the mode of the calendar that will be applied when setting up a {@link CalendarView}.
     *
     * @return The {@link CalendarMode} of the calendar.
     */
    protected abstract CalendarMode getMode();

    /**
     * Returns the data to populate the {@link CalendarView} with.
     *
     * @return Data to populate the calendar with, or {@code null} if there is none.
     */
    protected abstract DataStore getCalendarData();
    /**
     * Returns a {@link ColumnAdapter} passed to the underlying {@link CalendarView} for its columns.
     *
     * @return The adapter for columns.
     */
    protected abstract ColumnAdapter getStartColumns();
    /**
     * Returns a {@link ColumnAdapter} passed to the underlying {@link CalendarView} for its rows.
     *
     * @return The adapter for rows.
     */
    protected abstract ColumnAdapter getStartRows();
    /**
     * Provides a {@link CalendarInitializer} instance to the underlying {@link CalendarView}.
     * @return {@link CalendarInitializer} instance.
     */
    protected abstract CalendarInitializer getDecorator();
    /**
     * Returns the {@link GridCellAdapter} used by the {@link CalendarView} for its grid cells.
     * @return The {@link GridCellAdapter} for grid cells.
     */
    protected abstract GridCellAdapter getCellBinder();

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // Consumed here with no other effect, so GoFragment never handles this item.
            case R.id.action_bar_list: {
                return true;
            }
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // A tutorial still on screen gets its click handling run before the fragment stops.
        if (actionView != null && actionView.getVisibility() == View.VISIBLE)
            actionView.performClick();

        // calendarView stays null whenever the data was missing, empty or did not fit the mode.
        if (calendarView != null)
            calendarView.stopTimer();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Same null case as onStop; no view means nothing to refresh.
        if (calendarView != null)
            calendarView.refreshIfReady();
    }
}
