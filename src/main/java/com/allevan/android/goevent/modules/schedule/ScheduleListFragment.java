/*
 * Builds a grouped list of content entries from a packed string resource and opens the matching
 * screen when an entry is tapped. onCreateView picks one list out of the packed string using the
 * LIST_ID argument and splits it into header groups and numeric IDs. addItems turns each ID into a
 * titled ScheduleItem, and onItemClick maps the tapped ID to the settings activity, the credits
 * fragment, or an HtmlFragment that loads that ID's text. When no entry survives, an empty-state
 * view replaces the list.
 */
package com.allevan.android.goevent.modules.schedule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Locale;

public class ScheduleListFragment extends GoFragment implements AdapterView.OnItemClickListener {

	private ScheduleListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// We get our parameters
		int typeId = getArguments().getInt("com.allevan.android.goevent.extra.LIST_ID", -1);

		// We prepare the view
		View v = inflater.inflate(R.layout.go_syncing_list, container, false);

		// We get the content
		ArrayList<ScheduleItem> items = new ArrayList<ScheduleItem>();
		if (typeId != -1) {
			// Fetching arrays
			String stringArray = "";
			String[] specialListsRaw = null;

			StringResources stringManager = StringResources.getInstance(getActivity().getApplicationContext());
			// A LIST_ISPRO value other than -1 reads the lists from a different field.
			if (getArguments().getInt("com.allevan.android.goevent.extra.LIST_ISPRO", -1) != -1) {
				stringArray = stringManager.getField(100007, 0,
						getActivity().getApplicationContext());
			} else {
				stringArray = stringManager.getField(20051, 0, getActivity()
						.getApplicationContext());
			}

			// Lists are separated by ":" and only the second comma-separated part of a list is
			// used. Groups inside it are separated by "$", each is "header|ids" or just "ids", and
			// IDs are separated by "-". For example, with LIST_ID 1 and "x,Info|165-1656$42",
			// items 165 and 1656 get the header Info and item 42 gets none.
			specialListsRaw = stringArray.split(":");

			// Bounds check
			if (specialListsRaw.length > typeId - 1) {

				// Parsing the array
				String[] listStringData = specialListsRaw[typeId - 1].split(",");

				// Taking custom elements
				if (listStringData.length > 1) {
					String header = "";

					// Split all the IDs
					String[] ids = listStringData[1].split("\\$");

					// Empty check
					if (ids.length > 0) {
						// Taking apart the custom ids
						for (String line : ids) {
							// The | is escaped for the same reason; unescaped, it would split
							// between every character.
							String[] headerAndDatas = line.split("\\|");

							// First, we check if we have a header
							if (headerAndDatas.length > 1) {
								header = headerAndDatas[0];

								addItems(headerAndDatas[1].split("-"), header, items);
							} else {
								// A group without "|" gets a null header, not the previous group's
								// header.
								addItems(headerAndDatas[0].split("-"), null, items);
							}
						}
					}
				}
			}
		}

		adapter = new ScheduleListAdapter(getActivity(), items);
		ListView listView = (ListView) v.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// State management if no item exists.
		if (items.size() == 0) {
			listView.setVisibility(View.GONE);
			StatefulView stateful = (StatefulView) v.findViewById(R.id.stateful_view);
			stateful.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(116));
			stateful.setImage(R.drawable.design_general_empty);
			stateful.setState(667);
			stateful.setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getActivity() != null) {
			// The credits action is added only when DISPLAY_CREDIT is true; it carries an intent
			// to CreditsFragment and is always shown in the action bar.
			if (getArguments().getBoolean("com.allevan.android.goevent.extra.DISPLAY_CREDIT", false)) {
				MenuItem reportBugMenu = menu.add(StringResources.getInstance(getActivity().getApplicationContext())
						.getString(1008));
				Intent reportBugIntent = UriRouter.fragmentIntent(getActivity().getApplicationContext(),
						CreditsFragment.class);
				reportBugMenu.setIntent(reportBugIntent);

				Drawable iconDrawable = greendroid.a.a.a.a(getActivity().getApplicationContext(),
						18);
				reportBugMenu.setIcon(iconDrawable);
				reportBugMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
	}

	/**
	 * Each ID becomes a ScheduleItem. Non-numeric IDs are skipped, 165 and 1656 get fixed titles,
	 * and any other ID takes its title from field 5 of that resource. A null or empty title drops
	 * the entry.
	 */
	private void addItems(String[] ids, String header, ArrayList<ScheduleItem> items) {
		StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
		if (ids.length > 0) {
			int stringResource = 0;
			for (String item : ids) {
				try {
					stringResource = Integer.parseInt(item);
				} catch (Exception e) {
					continue;
				}
				String title = "";
				switch(stringResource) {
				case 165:
					title = stringResources.getString(1036);
					break;
				case 1656:
					title = stringResources.getString(1008);
					break;
				default:
					title = stringResources.getField(stringResource, 5, getActivity()
							.getApplicationContext());
					break;
				}

                if (!TextUtils.isEmpty(title)) {
                   items.add(new ScheduleItem(header, title, stringResource));
                }
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// If the ID is valid
		ScheduleItem item = adapter.getItem(position);
		if (item != null) {
			Bundle extras = new Bundle();
			Intent intent = null;
			Class<? extends GoFragment> newFragmentClass = null;
			// The ID decides the target: 165 opens the settings screen as a modal activity, 1656
			// opens the credits fragment, and any other ID opens an HtmlFragment, which reads the
			// ID extra to load its text.
			switch (item.getId()) {
			case 165:
				newFragmentClass = null;
				intent = new Intent(getActivity().getApplicationContext(), SettingsListActivity.class);
				intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
				break;
			case 1656:
				intent = null;
				newFragmentClass = CreditsFragment.class;
				break;

			default:
				newFragmentClass = HtmlFragment.class;
				extras.putInt("com.allevan.android.goevent.extra.ID", item.getId());
				break;
			}

			// Call the intent if any, or the open method
			if(intent != null) {
				startActivity(intent);
			} else {
				openFragment(this, newFragmentClass, extras);
			}
		}
	}

	@Override
	public final String getScreenName() {
		// The analytics path carries the list ID, or -1 when the arguments have no LIST_ID.
		return getArguments() == null ? "NO_ANALYTICS"
				: String.format(Locale.US, "/schedule/htmllist/%s",
						getArguments().getInt("com.allevan.android.goevent.extra.LIST_ID", -1));
	}

}
