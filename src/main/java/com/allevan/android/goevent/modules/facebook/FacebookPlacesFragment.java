/*
 * Finds Facebook places near the device and lets the user check in at one. While the fragment is
 * resumed, location fixes come from the GPS and network providers. Each fix stores the coordinates
 * and calls searchPlaces. Once a Facebook session is open, searchPlaces sends a Graph search, and
 * PlacesSearchCallback hands the reply back to showPlaces or showError. The state field records
 * which screen StatefulView shows, and searchTask stops a new search from starting while one is
 * pending. Tapping a row passes its place id to checkinToPlaceId.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.primaverasound.R;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class FacebookPlacesFragment extends BaseCheckinFragment implements LocationListener, AdapterView.OnItemClickListener {

    static {
        FacebookPlacesFragment.class.getSimpleName();
    }

    private ListView listView;
    private StatefulView statefulView;
    private LocationManager locationManager;
    private PlacesAdapter adapter;

    // Current view state, see setState()
    private int state = 1024;
    /**
     * Non-null while a search request is pending; searchPlaces starts no new request until
     * showPlaces, showError or onPause sets it back to null.
     */
    private RequestAsyncTask searchTask;
    /**
     * Last fix from onLocationChanged; both fields stay 0 until the first fix, and searchPlaces
     * does nothing while either one is 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Read from the FINISH_ON_CHECKIN argument and handed to CheckinResultHandler on each
     * check-in.
     */
    private boolean finishOnCheckin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity().getApplicationContext();
        final StringResources stringResources = StringResources.getInstance(context);

        getSherlockActivity().getSupportActionBar().setTitle(stringResources.getString(1024));

        final View v = inflater.inflate(R.layout.go_syncing_list, container, false);

        // The adapter outlives the view, so a list already found is shown again in the new
        // ListView.
        if (adapter == null) {
            adapter = new PlacesAdapter(getActivity());
        }

        listView = (ListView) v.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        statefulView = (StatefulView) v.findViewById(R.id.stateful_view);
        statefulView.setEmptyTitle(stringResources.getString(7404));
        statefulView.setEmptyMessage(stringResources.getString(7405));

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Bundle args = getArguments();
        if (args != null) {
            finishOnCheckin = args.getBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", false);
        }

        // Forced because the views are new: the stored state may equal s, and without force
        // setState would leave the fresh StatefulView undrawn.
        setState(state, true);

        FacebookSessionManager sessionManager = FacebookSessionManager.getInstance(getActivity());
        // Once the session opens, the callback calls searchPlaces, and the search still waits for
        // a location fix.
        sessionManager.login(getActivity(), new FacebookPlacesSessionCallback(this, sessionManager));
        showProgressDialog();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        // The views are dropped so later state changes and results skip them; setState still
        // records the state for the next onCreateView.
        listView = null;
        statefulView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && listView != null) {
            // List positions count header views and adapter positions don't; with one header, a
            // tap at position 3 reads item 2.
            final TwoTextItem i = (TwoTextItem) adapter.getItem(position - listView.getHeaderViewsCount());
            // Only items whose b() value is a String can check in; that value goes in as the last
            // argument of checkinToPlaceId, alongside the last known coordinates.
            if (i != null && i.b() instanceof String) {
                final String defaultMessage = StringResources.getInstance(getActivity().getApplicationContext())
                        .getString(7411);
                checkinToPlaceId(i.text, getActivity(), new CheckinResultHandler(getActivity(), finishOnCheckin),
                        latitude, longitude, defaultMessage, (String) i.b());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates and any pending search stop while paused; clearing searchTask lets the
        // first fix after onResume start a fresh search.
        locationManager.removeUpdates(this);
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean gpsIsAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Each enabled provider reports at most every 15000 ms and only after a move of 10 metres;
        // both providers feed the same onLocationChanged.
        if (gpsIsAvailable) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000L, 10.0F, this);
        }
        boolean networkIsAvailable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkIsAvailable) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000L, 10.0F, this);
        }

        // With no provider no fix will come, so the no-provider error is shown; otherwise the
        // screen goes back to waiting for a location, unless places are already listed, which stay
        // visible.
        if (!networkIsAvailable && !gpsIsAvailable) {
            setState(1028, false);
        } else if (state != 1026) {
            setState(1024, false);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Every fix triggers searchPlaces, which returns at once while a search is pending.
        searchPlaces();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public final void showPlaces(List<greendroid.widget.a.c> items) {
        // An empty result leaves the old adapter in place and shows the no-places state; either
        // way searchTask is cleared so the next fix may search again.
        if (items.size() == 0) {
            setState(1027, false);
            searchTask = null;
        } else {
            setState(1026, false);
            // The adapter is replaced only while the fragment is attached and has a view, but the
            // state is set either way.
            if (getActivity() != null && listView != null) {
                adapter = new PlacesAdapter(getActivity(), items);
                listView.setAdapter(adapter);
            }
            searchTask = null;
        }
    }

    public final void showError() {
        setState(1030, false);
        searchTask = null;
    }

    /*
     * Helpers
     */

    final void searchPlaces() {
        // Nothing happens once the fragment is detached.
        if (getSherlockActivity() != null) {
            Session s = Session.getActiveSession();
            if (latitude == 0 || longitude == 0) {
                return;
            }
            if (s != null && s.isOpened()) {
                // A found list stays visible during a refresh; every other state switches to the
                // searching message.
                if (state != 1026) {
                    setState(1025, false);
                }
                if (searchTask == null) {
                    Request.Callback cb = new PlacesSearchCallback(this);
                    Bundle parameters = new Bundle();
                    parameters.putString("type", "place");
                    // Locale.US keeps a dot as the decimal separator, and %f prints six decimals:
                    // 41.39 and 2.17 become 41.390000,2.170000.
                    parameters.putString("center",
                            String.format(Locale.US, "%f,%f", latitude, longitude));
                    // The search is limited to a distance of 1000 around the centre and to at most
                    // 50 results.
                    parameters.putString("distance", "1000");
                    parameters.putString("limit", "50");
                    Request rAsync = new Request(s, "search", parameters, HttpMethod.GET, cb);
                    searchTask = new RequestAsyncTask(rAsync);
                    searchTask.execute();
                }
            } else {
                // Without an open session no search is sent and the session error is shown.
                setState(1029, false);
            }
        }
    }

    /**
     * Redraws only when s differs from the stored state or force is set, and does nothing while
     * detached. The state is stored even when statefulView is null, so the forced call in
     * onCreateView draws it later.
     */
    void setState(int s, boolean force) {
        if (getSherlockActivity() != null) {
            if (state != s || force) {
                state = s;
                if (statefulView != null) {
                    StringResources res = StringResources.getInstance(getActivity().getApplicationContext());
                    switch (s) {
                        case 1030: // places request failed
                            // The message is cleared so text from an earlier error isn't left
                            // under this title.
                            statefulView.setState(668);
                            statefulView.setErrorTitle(res.getString(7408));
                            statefulView.setErrorMessage("");
                            break;
                        case 1028: // no location provider enabled
                            statefulView.setState(668);
                            statefulView.setErrorTitle(res.getString(7406));
                            statefulView.setErrorMessage(res.getString(7407));
                            break;
                        case 1029: // no open Facebook session
                            statefulView.setState(668);
                            statefulView.setErrorTitle(res.getString(7409));
                            statefulView.setErrorMessage(res.getString(7410));
                            break;
                        case 1025: // searching places
                            // Both loading states share this view state and differ only in their
                            // message.
                            statefulView.setState(669);
                            statefulView.setLoadingMessage(res.getString(110));
                            break;
                        case 1024: // waiting for a location
                            statefulView.setState(669);
                            statefulView.setLoadingMessage(res.getString(7402));
                            break;
                        case 1026: // places found
                            statefulView.setState(666);
                            break;
                        case 1027: // no places found
                            statefulView.setState(667);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

	@Override
	public final String getScreenName() {
		return "/social/facebook/places";
	}

}
