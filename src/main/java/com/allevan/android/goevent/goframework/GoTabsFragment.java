/*
 * Hosts a set of tab fragments in a ViewPager with a TabIndicator, built from arguments packed by
 * newTabsSpec. Each time its view is created it instantiates the tab classes by reflection, gives
 * each one its own arguments Bundle, and hands them to a TabPagerAdapter on the child fragment
 * manager; with no tabs it shows an empty StatefulView instead. currentTab tracks the selected
 * page so that page changes, visibility changes and menu selections are routed to that tab. Screen
 * tracking is left to the tabs.
 */
package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.pager.TabIndicator;
import com.allevan.android.goevent.gcframework.pager.TabPagerAdapter;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.primaverasound.R;

public class GoTabsFragment extends GoFragment implements ViewPager.OnPageChangeListener {

    static {
        final String cls = GoTabsFragment.class.getSimpleName();
    }

    /**
     * Built in onCreateView, in the same order as the tab names and argument Bundles.
     */
    private GoFragment[] tabFragments;

    /**
     * Index of the selected tab; starts at 0 and changes only in onPageSelected.
     */
    private int currentTab = 0;

    public static final Destination newTabsSpec(
            final String pTitle,
            final String[] pTabNames,
            final Class<?>[] classes,
            final Bundle[] pBundles) {
        // All three arrays must line up by index, e.g. three names with two classes throws
        // IllegalArgumentException.
        if (pTabNames.length != classes.length
                || classes.length != pBundles.length) {
            throw new IllegalArgumentException(
                    "names, classNames and Bundles are not the same length");
        }
        final Destination Destination = new Destination(GoTabsFragment.class);
        final Bundle bundle = new Bundle();
        bundle.putString("com.allevan.android.goevent.activity.fragment.EXTRA_TITLE", pTitle);
        bundle.putStringArray("com.allevan.android.goevent.activity.fragment.TAB_NAMES", pTabNames);
        // Classes are stored as a Serializable array and Bundles as a Parcelable array;
        // createTabFragments reads them back under the same keys.
        bundle.putSerializable("com.allevan.android.goevent.activity.fragment.TAB_CLASSES", classes);
        bundle.putParcelableArray("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES", pBundles);
        Destination.arguments = bundle;
        return Destination;
    }

    @Override
    public View onCreateView(
            final LayoutInflater pInflater,
            final ViewGroup pContainer,
            final Bundle pSavedInstanceState) {
        final View v = pInflater.inflate(R.layout.go_tabs_paged, pContainer, false);
        final Bundle args = getArguments();
        // Tab names stay null without arguments and are passed to TabPagerAdapter as they are.
        String[] tabNames = null;
        if (args != null) {
            tabNames =
                    args.getStringArray("com.allevan.android.goevent.activity.fragment.TAB_NAMES");
        }
        tabFragments = createTabFragments();
        // With no tabs the StatefulView shows string 116 with state 667 and the tab strip is
        // hidden.
        if (tabFragments.length <= 0) {
            final StatefulView StatefulView = (StatefulView) v.findViewById(R.id.stateful_view);
            final String loadingText = StringResources.getInstance(getActivity()).getString(116);
            StatefulView.setMessage(loadingText);
            StatefulView.setImage(R.drawable.design_general_empty);
            StatefulView.setState(667);
            v.findViewById(R.id.tab).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.stateful_view).setVisibility(View.GONE);
            final TabPagerAdapter pager =
                    new TabPagerAdapter(getChildFragmentManager(), tabNames, tabFragments);
            final ViewPager viewPager =
                    (ViewPager) v.findViewById(R.id.tabpage_pager);
            viewPager.setAdapter(pager);

            final TabIndicator indicator = (TabIndicator) v
                    .findViewById(R.id.tabpage_indicator);

            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(this);

            // The first tab is told it is visible here, since onPageSelected ignores a selection
            // equal to currentTab, which starts at 0.
            tabFragments[0].onBecomeVisible();
        }
        return v;
    }

    private GoFragment[] createTabFragments() {
        final Bundle args = getArguments();
        GoFragment[] fragments = null;
        if (args != null) {
            // The stored Class array comes back as Object[] and each element is cast to Class when
            // instantiated.
            final Object[] classes = (Object[]) args.getSerializable("com.allevan.android.goevent.activity.fragment.TAB_CLASSES");
            final Parcelable[] parcels = args.getParcelableArray("com.allevan.android.goevent.activity.fragment.TAB_BUNDLES");
            final Bundle[] bundles = new Bundle[parcels.length];
            for (int i = 0; i < bundles.length; i++) {
                bundles[i] = (Bundle) parcels[i];
            }
            fragments = new GoFragment[classes.length];
            // Each class needs a public no-argument constructor; a failure is logged and ends the
            // loop, so e.g. if index 1 of three fails, entries 1 and 2 stay null.
            try {
                for (int i = 0; i < classes.length; i++) {
                    final GoFragment frag =
                            (GoFragment) ((Class<?>) classes[i]).getConstructor().newInstance();
                    frag.setArguments(bundles[i]);
                    fragments[i] = frag;
                }
            } catch (final Exception e) {
                Log.e(GoTabsFragment.class.getSimpleName(), "Error getting items", e);
            }
        }
        return fragments;
    }

    @Override
    public void onSaveInstanceState(final Bundle pSavedInstanceState) {
        super.onSaveInstanceState(pSavedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The current tab gets the first chance to handle the item; only if it declines does this
        // fragment's super handle it.
        boolean isOptionSelected =
                getCurrentFragment().onOptionsItemSelected(item);
        if (!isOptionSelected) {
            isOptionSelected = super.onOptionsItemSelected(item);
        }
        return isOptionSelected;
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }

    @Override
    public void onPageScrolled(
            final int arg0,
            final float arg1,
            final int arg2) {
    }

    @Override
    public void onPageSelected(final int arg0) {
        // Out-of-range pages and reselecting the current page are ignored; e.g. moving from 0 to 2
        // hides tab 0, shows tab 2 and sets currentTab to 2.
        if (tabFragments.length > 0) {
            if (tabFragments.length > arg0) {
                if (currentTab != arg0) {
                    tabFragments[currentTab].onBecomeHidden();
                    tabFragments[arg0].onBecomeVisible();
                    currentTab = arg0;
                }
            }
        }
    }

    private GoFragment getCurrentFragment() {
        return tabFragments[currentTab];
    }

    @Override
    public final String getScreenName() {
        //Tracking is handled by current tab
        return "NO_ANALYTICS";
    }

    @Override
    public final void onBecomeVisible() {
        super.onBecomeVisible();

        if (getActivity() != null) {
            //Propagate event
            final GoFragment currentTab = getCurrentFragment();
            if (currentTab != null) {
                currentTab.onBecomeVisible();
            }
        }
    }

    @Override
    public final void onBecomeHidden() {
        super.onBecomeHidden();

        //Propagate event
        GoFragment currentTab = getCurrentFragment();
        if (currentTab != null) {
            currentTab.onBecomeHidden();
        }
    }

}
