/*
 * Shows a map of either one venue or every venue that has GPS coordinates, depending on the launch
 * intent. The static factories fill VENUE_SINGLE_* extras. onCreate treats a VENUE_SINGLE_NAME
 * extra as single-venue mode; without it, onCreate queries the Venues table, optionally filtered
 * by VENUES_TYPE. Each marker is a MapMarkerItem whose markerKind carries the venue ID and whose
 * selected flag decides whether its callout is clickable. A click opens a venue schedule or events
 * screen. The same extras also drive the analytics view name, the itinerary toolbar button and the
 * directions URL.
 */
package com.allevan.android.goevent.modules.googlemap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cyrilmottier.polaris.Annotation;
import com.cyrilmottier.polaris.MapCalloutView;
import com.cyrilmottier.polaris.PolarisMapView;
import com.cyrilmottier.polaris.o;
import com.cyrilmottier.polaris.p;
import com.google.android.maps.GeoPoint;
import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.gcframework.GCMapActivity;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoeventActivity;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueEventsFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueScheduleFragment;
import com.allevan.android.goevent.modules.interactivemap.MapMarkerItem;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Locale;

public class GoogleMapActivity extends GCMapActivity implements o, p, ToolbarOptionsListener,
        GoeventActivity {
    private PolarisMapView mapView;

    /**
     * Copies the venue's coordinates, title and subtitle from the cursor's current row, so the
     * caller must have the cursor on a row that has the Latitude, Longitude, VenueTitle and
     * VenueSubtitle columns. The name extra is what later switches onCreate into single-venue
     * mode.
     */
    public static Intent createGoogleMapIntentForAVenue(Context context, int venueId,
                                                        Cursor data) {
        Intent intent = new Intent(context, GoogleMapActivity.class);

        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ID", venueId);
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LAT", c.getDouble(data, "Latitude"));
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LONG", c.getDouble(data, "Longitude"));
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_NAME", c.getString(data, "VenueTitle"));
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ADDRESS", c.getString(data, "VenueSubtitle"));
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

        return intent;
    }

    /**
     * Builds the base intent through the overload without an ID, then adds the venue ID. onCreate
     * stores that ID as the marker's markerKind, and getMetricsViewName reports it.
     */
    public static Intent createGoogleMapIntentForAVenue(Context context, int venueId, String name,
                                                        String address, double lat, double lng) {
        Intent intent = createGoogleMapIntentForAVenue(context, name, address, lat, lng);

        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ID", venueId);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

        return intent;
    }

    /**
     * No VENUE_SINGLE_ID is put here, so onCreate reads -1 for markerKind and getMetricsViewName
     * falls back to the type or generic view name.
     */
    public static Intent createGoogleMapIntentForAVenue(Context context, String name,
                                                        String address, double lat, double lng) {
        Intent intent = new Intent(context, GoogleMapActivity.class);

        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LAT", lat);
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LONG", lng);
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_NAME", name);
        intent.putExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ADDRESS", address);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is styled before the content view is built, with HomeActionListener bound
        // to this activity.
        GCFragmentActivity.stylizedActionBar(this, getSupportActionBar(), new HomeActionListener(this));

        mapView = new PolarisMapView(this, "YOUR_GOOGLE_MAPS_API_KEY");
        mapView.d();
        mapView.a((p) this);
        mapView.a((o) this);

        // The map is wrapped in a full-size FrameLayout so that the GCToolbar can be attached over
        // it in the same container.
        FrameLayout mapViewContainer = new FrameLayout(this);
        mapViewContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mapViewContainer.addView(mapView);
        setContentView(mapViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        new GCToolbar(this, this).attachTo(mapViewContainer);

        // Collects the markers from whichever branch runs below. With a null intent the list stays
        // empty.
        ArrayList<Annotation> items = new ArrayList<Annotation>();

        Intent intent = getIntent();
        if (intent != null) {
            String venueName = intent.getStringExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_NAME");
            // A non-null venue name is the only switch between single-venue mode and the venue
            // list query. An empty string still counts as single-venue mode.
            if (venueName != null) {
                setTitle(venueName);
                int venueId = intent.getIntExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ID", -1);
                String venueAddress = intent.getStringExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ADDRESS");
                // Converts degrees to integer micro-degrees for GeoPoint; for example, 41.3851
                // becomes 41385100. The cast truncates toward zero, and a missing extra gives 0.
                int latitude = (int) (intent.getDoubleExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LAT", 0) * 1E6);
                int longitude = (int) (intent.getDoubleExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LONG", 0) * 1E6);

                MapMarkerItem mapMarkerItem = new MapMarkerItem(new GeoPoint(latitude, longitude), venueName, venueAddress);
                mapMarkerItem.markerKind = venueId;
                // A single venue is never marked selected, so onAnnotationSelected leaves its
                // callout unclickable.
                mapMarkerItem.selected = false;
                items.add(mapMarkerItem);

            } else {
                String title = intent.getStringExtra("com.allevan.android.goevent.extra.VENUES_NAME");

                // A null or empty VENUES_NAME falls back to a fixed string resource.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    setTitle(StringResources.getInstance(this).getString(1014));
                }

                int type = intent.getIntExtra("com.allevan.android.goevent.extra.VENUES_TYPE", -1);

                // For example, type 3 gives "AND Venues.type = 3". The default -1 adds no filter,
                // so all venues with coordinates are listed.
                String typeClause = (type != -1) ? "AND Venues.type = " + type : "";

                // The inner format puts the WHERE clause, which still holds a literal %s, into
                // %1$s. The outer format then fills that %s with typeClause. For type 3 this
                // yields "WHERE Venues.gps_latitude NOT NULL AND Venues.gps_longitude NOT NULL AND
                // Venues.type = 3 ORDER BY ...". NbObjects counts the Plays rows for each venue.
                String req = String
                        .format(Locale.US,
                                String.format(
                                        Locale.US,
                                        "SELECT "
                                                + " Venues._id                 AS Id, "
                                                + " Venues.title             AS Title, "
                                                + " Venues.subtitle         AS Subtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Plays._id) FROM Plays WHERE Venues._id = Plays.venue_id) AS NbObjects FROM "
                                                + " Venues "
                                                + " %1$s ORDER BY Venues.sort_order, Title COLLATE LOCALIZED ASC, "
                                                + " Subtitle COLLATE LOCALIZED ASC",
                                        "WHERE Venues.gps_latitude NOT NULL AND Venues.gps_longitude NOT NULL %s"),
                                typeClause);

                SQLiteDatabase db = SqliteDatabaseManager.getInstance(this).getDatabase();

                Cursor cursor = DateParser.rawQuery(db, req);

                // A null cursor simply leaves the marker list empty, and the map still gets built.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Same micro-degree conversion as in single-venue mode. The query's NOT
                        // NULL filter keeps rows without coordinates out of this loop.
                        int latitude = (int) (c.getDouble(cursor, "Latitude") * 1E6);
                        int longitude = (int) (c.getDouble(cursor, "Longitude") * 1E6);
                        String venueTitle = c.getString(cursor, "Title");
                        String venueAdress = c.getString(cursor, "Subtitle");
                        int venueId = c.getInt(cursor, "Id");
                        // Only venues with at least one play get a clickable callout
                        boolean isSelected = c.getInt(cursor, "NbObjects") != 0;

                        MapMarkerItem mapMarkerItem = new MapMarkerItem(new GeoPoint(latitude, longitude), venueTitle, venueAdress);
                        mapMarkerItem.markerKind = venueId;
                        mapMarkerItem.selected = isSelected;
                        items.add(mapMarkerItem);
                    }

                    // The cursor is closed only after every row has been copied into a
                    // MapMarkerItem, because the markers keep no reference to it.
                    cursor.close();
                }
            }
        }

        Resources resources = getResources();
        // The marker drawable is built from two color resources, pin_on_map_color and
        // pin_on_map_border_color.
        final greendroid.a.a.e pinDrawable = new greendroid.a.a.e(resources, resources.getColor(R.color.pin_on_map_color), resources.getColor(R.color.pin_on_map_border_color));
        mapView.a(items, pinDrawable);

        mapView.i();
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.requestLayout();
        mapView.a();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.b();
    }

    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onRegionChanged(PolarisMapView mapView) {
    }

    @Override
    public void onRegionChangeConfirmed(PolarisMapView mapView) {
    }

    @Override
    public void onAnnotationSelected(PolarisMapView mapView, MapCalloutView calloutView,
                                     int itemIndex, Annotation item) {
        // The cast relies on onCreate adding only MapMarkerItem instances to the map.
        boolean isSelected = ((MapMarkerItem) item).selected;
        // The callout is clickable only for list-mode venues that have at least one play.
        // Single-venue markers and venues without plays stay inert, so onAnnotationClicked is not
        // reached through them.
        calloutView.setClickable(isSelected);
        calloutView.a(isSelected);
    }

    @Override

    public void onAnnotationDeselected(PolarisMapView mapView, MapCalloutView calloutView,
                                       int itemIndex, Annotation item) {
    }

    @Override
    public void onAnnotationClicked(PolarisMapView mapView, MapCalloutView calloutView,
                                    int itemIndex, Annotation item) {
        // markerKind holds the venue ID set in onCreate. It is -1 for a single-venue intent built
        // without an ID.
        int venueId = ((MapMarkerItem) item).markerKind;
        String title = item.getTitle();

        Intent intent = null;

        // The app-wide default entity type picks the screen. Participant opens
        // VenueScheduleFragment, and any other type opens VenueEventsFragment; both get the same
        // venue ID and name arguments.
        if (EventConstants.defaultType == EntityType.Participant) {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putInt("com.allevan.android.goevent.extra.VENUE_ID", venueId);
            fragmentArgs.putString("com.allevan.android.goevent.extra.VENUE_NAME", title);
            intent = UriRouter.fragmentIntentWithArgs(this,
                    VenueScheduleFragment.class,
                    fragmentArgs);
        } else {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putInt("com.allevan.android.goevent.extra.VENUE_ID", venueId);
            fragmentArgs.putString("com.allevan.android.goevent.extra.VENUE_NAME", title);
            intent = UriRouter.fragmentIntentWithArgs(this,
                    VenueEventsFragment.class,
                    fragmentArgs);
        }

        startActivity(intent);

    }

    @Override
    public String getMetricsViewName() {
        Intent intent = getIntent();
        String viewName = "";

        if (intent != null) {
            // A venue ID takes precedence over a type. For example, ID 12 gives
            // "/map/google/venue/12", type 3 with no ID gives "/map/google/3", and neither gives
            // "/map/google".
            boolean isViewingMode = intent.getIntExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ID", -1) != -1;
            boolean isViewFilteredForActivity = intent.getIntExtra("com.allevan.android.goevent.extra.VENUES_TYPE", -1) != -1;

            if (isViewingMode) {
                viewName = String.format(Locale.US, "/map/google/venue/%d", intent.getIntExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_ID", -1));
            } else if (isViewFilteredForActivity) {
                viewName = String.format(Locale.US, "/map/google/%d", intent.getIntExtra("com.allevan.android.goevent.extra.VENUES_TYPE", -1));
            } else {
                viewName = "/map/google";
            }
        } else {
            // A null intent gets the NO_ANALYTICS marker instead of a map path.
            viewName = "NO_ANALYTICS";
        }

        return viewName;
    }

    @Override
    public void createToolbarOptions(GCToolbar t) {
        if (getIntent() != null) {
            getIntent().getBooleanExtra("com.allevan.android.goevent.extra.EXTRA_ACTIVE_VENUE_LIST_BUTTON", false);

            // The itinerary button is offered only when a non-empty single venue name was passed,
            // because the directions URL needs that venue's coordinates.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("com.allevan.android.goevent.extra.VENUE_SINGLE_NAME")))
                t.addItem(R.drawable.ic_action_bar_itinerary, R.id.action_bar_itinerary,
                        StringResources.getInstance(this).getString(1615));
        }
    }

    @Override
    public void onToolbarItemSelected(View v, int id) {
        switch (id) {
            case R.id.action_bar_itinerary:
                // Both failures, no user location and no app to open the URL, lead to the same
                // toast below.
                boolean hasError = false;
                GeoPoint userLoc = null;
                // userLoc stays null unless mapView.c() returns true, and a null userLoc skips
                // straight to the error toast.
                if (mapView.c()) {
                    userLoc = mapView.h();
                }

                if (userLoc != null) {
                    // The destination comes from the single-venue extras, which default to 0 when
                    // absent.
                    double destLat = getIntent().getDoubleExtra(
                            "com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LAT", 0);
                    double destLng = getIntent().getDoubleExtra(
                            "com.allevan.android.goevent.extra.VENUE_SINGLE_GPS_LONG", 0);
                    // Locale.US keeps a dot as the decimal separator inside the URL. For example,
                    // a user GeoPoint of 41385000/2173000 is written as saddr=41.385000,2.173000,
                    // because %f prints six decimals. The language code fills hl.
                    String itinURI = String
                            .format(Locale.US,
                                    "http://maps.google.com/maps?f=d&source=s_d&saddr=%f,%f&daddr=%f,%f&hl=%s&mra=ltm&ttype=dep&noexp=0&noal=0&sort=def&ie=UTF8",
                                    userLoc.getLatitudeE6() / 1E6,
                                    userLoc.getLongitudeE6() / 1E6, destLat, destLng,
                                    LanguageManager.from(this).getLanguageCode());

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itinURI)));

                        // The external-maps event is tracked only after startActivity returns
                        // without throwing.
                        AnalyticsTracker.getInstance(this).trackEvent("external_maps", "open", null);
                    } catch (ActivityNotFoundException e) {
                        hasError = true;
                    }
                } else {
                    hasError = true;
                }

                if (hasError)
                    c.showShortToast(this, StringResources.getInstance(this).getString(1612), Toast.LENGTH_SHORT);
                break;

            case R.id.action_bar_list:
                Bundle venuesArgs = new Bundle();
                // VENUES_TYPE is passed on, with -1 when absent, so the list shows the same venue
                // filter as the map.
                venuesArgs.putInt("com.allevan.android.goevent.fragment.VENUES_TYPE", getIntent().getIntExtra("com.allevan.android.goevent.extra.VENUES_TYPE", -1));
                Intent i = UriRouter
                        .fragmentIntentWithArgs(this, VenuesFragment.class, venuesArgs);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
                startActivity(i);
                break;
        }
    }
}
