/*
 * Builds the maps list from one configured string, splitting it into groups and entries, and shows
 * it through MapAdapter, or an empty-state view when no entry parses. Tapping an interactive map
 * opens InteractiveMapFragment inside the app with name and id extras. Tapping a Google map starts
 * GoogleMapActivity. While the list has items, the fragment is registered with MapController for
 * reload callbacks, which it forwards to its handler. It unregisters when its view is destroyed.
 */
package com.allevan.android.goevent.modules.base.maps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.app.MapType;
import com.allevan.android.goevent.goframework.app.ReloadListener;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.List;

public class MapListFragment extends GoFragment implements AdapterView.OnItemClickListener, ReloadListener {
	
	MapAdapter adapter;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, so runnables posted from
	 * reloadData run on that thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps this instance, and with it the adapter field and handler, across configuration
		// changes. The view and list are still rebuilt in onCreateView.
		setRetainInstance(true);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		
		List<MapItem> items = new ArrayList<MapItem>();

		final StringResources strings = StringResources.getInstance(getActivity().getApplicationContext());
		
		// Format: "group:id/type/title,id/type/title;group:..."
		for (final String group : TextUtils.split(strings.getString(20101),";"))
		{
			// Example: "Stages:3/M/Main,7/G/Around" gives group "Stages" with two entries. A group
			// with no colon, or with more than one, yields a different part count and is skipped.
			final String[] temp = TextUtils.split(group,":");
			if (temp.length == 2)
			{
				final String groupName = temp[0];
				
				for (final String partDetail : TextUtils.split(temp[1],","))
				{
					final String[] partDetails = TextUtils.split(partDetail,"/");
					// Example: "3/M/Main" gives id 3, type M and title "Main". A title containing
					// a slash makes more than three parts and the entry is dropped. valueOf throws
					// for a name that is not a MapType constant, and Integer.valueOf throws for a
					// non-numeric id, so one such entry aborts the whole view creation.
					if (partDetails.length == 3)
					{
						final MapType mapType = MapType.valueOf(partDetails[1]);
						// Only M and G entries reach the list; other MapType values parse but are
						// skipped.
						if ( mapType == MapType.M || mapType == MapType.G )
						{
							items.add(new MapItem(mapType, Integer.valueOf(partDetails[0]).intValue(), (partDetails[2]), groupName));
						}
					}
				}
			}
		}
		
		adapter = new MapAdapter(getActivity(), items);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		// On the empty path no reload listener is registered, yet onDestroyView still calls
		// removeReloadListener.
		if(items.size()==0){
			listView.setVisibility(View.GONE);
			StatefulView state = (StatefulView) view.findViewById(R.id.stateful_view);
			state.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(116));
			state.setImage(R.drawable.design_general_empty);
			state.setState(667);
			state.setVisibility(View.VISIBLE);
		} else {
			MapController.getInstance(getActivity().getApplicationContext()).addReloadListener(this);
		}
		
		return view;
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		
		System.gc();
	}
	
	@Override
	public void onDestroyView() {
		MapController.getInstance(getActivity().getApplicationContext()).removeReloadListener(this);
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions come from the same adapter the list shows, so the item matches the tapped row.
		MapItem map = adapter.getItem(position);
		Intent intent = null;
		
		if (map != null) {
			
			switch (map.type) {
			case M:
				Bundle extras = new Bundle();
				extras.putString("com.allevan.android.goevent.extra.MAP_NAME", map.title);
				extras.putInt("com.allevan.android.goevent.extra.MAP_ID", map.id);
				// Interactive maps are pushed as a fragment, so intent stays null and nothing is
				// started below.
				openFragment(this, InteractiveMapFragment.class, extras);
				break;
				
			case G:
				// Only this branch builds an Intent; it is launched after the switch.
				intent = new Intent(getActivity().getApplicationContext(), GoogleMapActivity.class);
				
				intent.putExtra("com.allevan.android.goevent.extra.VENUES_NAME", map.title);
				intent.putExtra("com.allevan.android.goevent.extra.VENUES_TYPE", map.id);
				intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
				break;
			}
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public final void reloadData() {
		// Post the refresh to the UI thread
		handler.post(new MapsReloadRunnable(this));
	}

	@Override
	public final String getScreenName() {
		return "/maps";
	}
	
}
