/*
 * Builds a list of up to four menu entries whose labels come from string resources, and routes
 * each tap to a screen. addMenuItems drops any entry whose label is empty and gives each entry its
 * loop index as its type, so onItemClick switches on the type rather than the list position. Types
 * 0 and 1 open tabbed screens, type 2 opens a schedule list and type 3 opens an external URL. When
 * the list ends up empty, the ListView is hidden and a stateful empty view is shown in its place.
 */
package com.allevan.android.goevent.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.GoTabsFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.modules.base.schedule.days.DaysListFragment;
import com.allevan.android.goevent.modules.base.social.twitter.TwitterListFragment;
import com.allevan.android.goevent.modules.rssfeed.FeedType;
import com.allevan.android.goevent.modules.rssfeed.RssListFragment;
import com.allevan.android.goevent.modules.schedule.ScheduleListFragment;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;

/**
 * This fragment is the pro menu.
 */
public class MenuFragment extends GoListFragment implements AdapterView.OnItemClickListener
{

    /**
     * The adapter is kept in a field so onItemClick can map a tapped position back to its
     * MenuItem.
     */
    private MenuAdapter adapter;

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getScreenName()
    {
        return "pro_menu";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
    {
        // Create the list view.
        View retValue = p_inflater.inflate(R.layout.go_syncing_list, p_container, false);

        // Create the adapter.
        ArrayList<MenuItem> menu = new ArrayList<MenuItem>();
        // The list is filled before the adapter is built, so the size check below sees the final
        // item count.
        addMenuItems(menu);
        adapter = new MenuAdapter(getActivity(), menu);

        // Configure the list.
        ListView listView = (ListView) retValue.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The size is zero only when all four labels are empty.
        if (menu.size() == 0)
        {
            // Hide the listview and show the empty view.
            listView.setVisibility(View.GONE);

            StatefulView emptyView = (StatefulView) retValue.findViewById(R.id.stateful_view);
            emptyView.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(116));
            emptyView.setImage(R.drawable.design_general_empty);
            emptyView.setState(667);
            emptyView.setVisibility(View.VISIBLE);
        }

        return retValue;
    }

    /**
     * Adds the menu items.
     */
    private void addMenuItems(ArrayList<MenuItem> p_elements)
    {
        // Each index from 0 to 3 has its own case, so this initial value is always overwritten
        // before the check below.
        String string = "";
        StringResources resources = StringResources.getInstance(getActivity().getApplicationContext());
        // The index i becomes the item type. For example, if the label for i=1 is empty, the list
        // holds types 0, 2 and 3 at positions 0, 1 and 2.
        for (int i = 0; i < 4; i++)
        {
            switch (i)
            {
                case 0:
                    string = resources.getString(100008);
                    break;
                case 1:
                    string = resources.getString(100009);
                    break;
                case 2:
                    string = resources.getString(100010);
                    break;
                case 3:
                    string = resources.getString(100011);
                    break;
            }

            // TextUtils.isEmpty treats both null and "" as empty, so a missing label hides that
            // entry.
            if (!TextUtils.isEmpty(string))
            {
                // Add the menu item.
                p_elements.add(new MenuItem(string, i));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id)
    {
        // ListView positions match adapter indices, so the position leads straight to the tapped
        // item.
        MenuItem menuItem = adapter.getItem(p_position);
        StringResources resources = StringResources.getInstance(getActivity().getApplicationContext());

        if (menuItem != null)
        {
            // Each case sets either intent or destination, and the checks after the switch use
            // whichever was set to decide how to navigate.
            Intent intent = null;
            Bundle args = new Bundle();
            Destination destination = null;

            switch (menuItem.getType())
            {
                case 0:
                    // There are two argument bundles with the same serie id that differ only in
                    // IS_SPECIAL, one for each DaysListFragment tab.
                    Bundle daysArgs1 = new Bundle();
                    daysArgs1.putInt("com.allevan.android.goevent.extra.SERIE_ID", UriRouter.festivalSerieId);
                    daysArgs1.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", true);
                    Bundle daysArgs2 = new Bundle();
                    daysArgs2.putInt("com.allevan.android.goevent.extra.SERIE_ID", UriRouter.festivalSerieId);
                    daysArgs2.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", false);
                    getActivity().getApplicationContext();
                    // newTabsSpec takes parallel arrays, so entry i of the titles, classes and
                    // bundles together describe tab i.
                    destination = GoTabsFragment.newTabsSpec(resources.getString(1001),
                        new String[] { resources.getString(100005),
                                      resources.getString(100006) },
                        new Class<?>[] { DaysListFragment.class, DaysListFragment.class }, new Bundle[] { daysArgs1,
                                                                                                         daysArgs2 });
                    break;
                case 1:
                    // Here args becomes the arguments of the first tab, RssListFragment, rather
                    // than being passed to openFragment directly.
                    args.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE", FeedType.RSS_PRO);
                    args.putBoolean("com.allevan.android.goevent.extra.IS_PRO", true);

                    Bundle twitterArgs = new Bundle();
                    twitterArgs.putBoolean("com.allevan.android.goevent.extra.IS_ID", false);
                    twitterArgs.putBoolean("com.allevan.android.goevent.extra.IS_PRO", true);

                    getActivity().getApplicationContext();
                    destination = GoTabsFragment.newTabsSpec(resources.getString(1005),
                        new String[] { resources.getString(1005),
                                      resources.getString(1004) },
                        new Class<?>[] { RssListFragment.class, TwitterListFragment.class }, new Bundle[] { args,
                                                                                                            twitterArgs });
                    break;
                case 2:
                    // These values go into args, which becomes the ScheduleListFragment arguments
                    // through the Destination.
                    args.putInt("com.allevan.android.goevent.extra.LIST_ID", 1);
                    // use the pro version
                    args.putInt("com.allevan.android.goevent.extra.LIST_ISPRO", 1);
                    destination = new Destination(ScheduleListFragment.class, args);
                    break;
                case 3:
    				// Type 3 builds only an intent, so the branch below starts it instead of
    				// opening a fragment.
    				intent = new Intent(Intent.ACTION_VIEW);
    				intent.setData(Uri.parse(resources.getString(100012)));
                    break;
            }

            // Open the menu item activity if needed.
            if (intent != null)
            {
            	// intent is checked first, so it takes priority over a destination.
            	startActivity(intent);
            }
            else if (destination != null)
            {
                openFragment(this, destination.activityClass, destination.arguments);
            }
            else
            {
                // This fallback runs when the type matched no case, and args is then an empty
                // Bundle.
                openFragment(this, null, args);
            }
        }
    }
}
