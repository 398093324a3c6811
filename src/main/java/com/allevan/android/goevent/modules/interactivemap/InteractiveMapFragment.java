/*
 * Shows one event map as a zoomable tiled image with user pins, tappable annotations, a selection
 * pin and the device's position, all read from local map tables. onCreateView reads the map id
 * from the arguments and wires the MarkerScrollView to this fragment as its tile provider, touch
 * listener and marker listener. It then either loads the map rows at once or runs a MapUpdateTask
 * whose finish callback loads them. loadMapData fills the fields that the tile and coordinate
 * methods read, so those methods give useful values only after it succeeds. Geographic positions
 * and stored annotation bounds are both turned into level-1 content pixels, the space pins are
 * placed in.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.UserAction;
import com.allevan.android.goevent.gcframework.util.UserActionTracker;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.TiledScrollView.LayoutParams;
import com.allevan.android.goevent.gcframework.widget.TileProvider;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.app.MapMarkerListener;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.map.MapSyncingService;
import com.allevan.android.goevent.goframework.map.MapUpdateListener;
import com.allevan.android.goevent.goframework.map.MapUpdateTask;
import com.allevan.android.goevent.goframework.provider.MapDatabaseHelper;
import com.allevan.android.goevent.goframework.provider.MarkerProvider;
import com.allevan.android.goevent.goframework.widget.InfoMarker;
import com.allevan.android.goevent.goframework.widget.Marker;
import com.allevan.android.goevent.goframework.widget.MarkerEditListener;
import com.allevan.android.goevent.goframework.widget.MarkerScrollView;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.facebook.FacebookFriendsFragment;
import com.allevan.android.goevent.modules.facebook.FacebookPlacesFragment;
import com.allevan.android.primaverasound.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Plays several listener roles for the map view, the toolbar, the location service, MapController
 * and MapUpdateTask, and they all share the map fields filled by loadMapData and the selection
 * fields written by showElement.
 */
public class InteractiveMapFragment
        extends GoFragment
        implements
        LocationListener,
        View.OnTouchListener,
        ToolbarOptionsListener,
        TileProvider,
        MapMarkerListener,
        MapUpdateListener,
        MarkerEditListener,
        InteractiveMapView {

    /**
     * View states passed to setViewState; only STATE_MAP_LOADED shows the map root, and every
     * other one shows the StatefulView instead.
     */
    public static final int STATE_MAP_LOADING = 1024;
    public static final int STATE_MAP_DISABLED = 1025;
    public static final int STATE_MAP_LOAD_FAILED = 1026;
    public static final int STATE_MAP_LOADED = 1027;
    public static final int STATE_MAP_UPDATE_NEEDED = 1028;
    /**
     * Name of the argument holding the action; createToolbarOptions compares it with the
     * SHOW_ANNOTATION action.
     */
    public static String actionKey = "action";
    /**
     * Static, so one handler is shared by every instance; it delays hideZoomRunnable and is bound
     * to the looper of the thread that first loads this class.
     */
    static final Handler mainHandler;

    static {
        mainHandler = new Handler();
    }

    /**
     * Bounds of the selected annotation in full-resolution map pixels, the level annotation rows
     * are stored at; showElement and querySelectionLevelBounds write it, and
     * querySelectionLevelPath reads it.
     */
    final Rect selectionBounds = new Rect();
    /**
     * One Marker object is reused for every selection, so its x and y, in level-1 pixels, always
     * hold the last selection that was placed.
     */
    private final Marker selectedMarker = new Marker();
    /**
     * Set to -1 for "nothing selected" by resetMap and by querySelectionLevelBounds when the
     * selection is gone.
     */
    int selectedElementId;
    int selectedElementType;
    String selectedTitle;
    /**
     * Columns: _id, x, y, width, height, element_id, type, generic, rows in descending _id order;
     * findAnnotationAt and hasAnnotations both move its position.
     */
    Cursor annotationCursor;
    MarkerScrollView scrollView;
    ZoomControls zoomControls;
    LocationManager locationManager;
    /**
     * Posted three seconds after the view is created and again three seconds after each touch, so
     * the zoom controls hide after a pause in touching.
     */
    Runnable hideZoomRunnable = new HideControlsRunnable(this);
    /**
     * Instance handler created with the fragment; onMapsChanged posts the reload through it onto
     * that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Map database opened in onCreateView and closed in onDestroy; showElement reads element rows
     * from a separate database.
     */
    private SQLiteDatabase database;
    private StatefulView statefulView;
    private View mapRoot;
    private View mapAnnotationView;
    private FacebookFriendsFragment annotationFragment;
    private int mapId;
    private int mapWidth;
    private int mapHeight;

    /**
     * The geographic frame is kept as the top-left corner plus spans computed as bottom-right
     * minus top-left, so latSpan is negative when the bottom edge has the lower latitude.
     */
    private double topLeftLatitude;
    private double latSpan;
    private double topLeftLongitude;
    private double lonSpan;
    /**
     * True only when both spans are non-zero; it gates every location registration because the
     * span is used as a divisor in the pixel conversion.
     */
    private boolean hasValidBounds;
    /**
     * Given to the selection pin in showElement as its click listener.
     */
    private View.OnClickListener markerClickListener = new OpenVenueClickListener(this);
    /**
     * Starts at 0, which matches no STATE constant, so the first setViewState call always applies.
     */
    private int viewState;
    private int backgroundColor;

    /**
     * -1 when the selection was made by element alone, with no single annotation asked for.
     */
    private int selectedAnnotationId;

    private boolean showFbFriends;
    /**
     * Set by loadMapData; createToolbarOptions adds nothing while it is false.
     */
    private boolean hasMapData = false;
    /**
     * Highest tile level; at this level tiles are at full resolution, so getTileScale returns 1.
     */
    private int maxZoom;
    private int tileSize;
    /**
     * Tile counts at maxZoom; getTileColumns and getTileRows derive coarser levels from them.
     */
    private int maxTilesColumns;
    private int maxTilesRows;
    /**
     * Non-null only while an update task runs; loadMap starts no second task, and the finish, fail
     * and destroy paths clear it.
     */
    private MapUpdateTask mapLoadTask;

    /**
     * Returns the cursor position of the annotation containing the given point, or -2 if none does.
     * The bounds of the last checked annotation are left in {@code bounds}.
     */
    int findAnnotationAt(int x, int y, Rect bounds) {
        Cursor cursor = annotationCursor;
        if (cursor != null) {
            // Moving to -1 restarts before the first row, so moveToNext checks every row wherever
            // hasAnnotations last left the cursor.
            cursor.moveToPosition(-1);
            do {
                if (!cursor.moveToNext())
                    return -2;
                int left = cursor.getInt(1);
                int top = cursor.getInt(2);
                // Columns 3 and 4 are width and height, so left 100 with width 50 gives right 150;
                // Rect.contains treats the right and bottom edges as outside.
                bounds.set(left, top, cursor.getInt(3) + left, cursor.getInt(4) + top);
            } while (!bounds.contains(x, y));
            // Rows come in descending _id order, so where annotations overlap the one with the
            // highest _id wins.
            return cursor.getPosition();
        }
        return -2;
    }

    void selectElement(int annotationId, int elementId, int elementType) {
        // Highlights the element without scrolling to it.
        showElement(annotationId, elementId, elementType, true, false);
    }

    void showMapDisabled() {
        setViewState(STATE_MAP_DISABLED);
    }

    /**
     * Clears the selection, the user location and every marker from the map.
     */
    @SuppressWarnings("unchecked")
    void resetMap() {
        scrollView.reset();
        selectedElementId = -1;
        selectedElementType = -1;
        // A null marker takes the selection pin off the map.
        scrollView.setSelectedMarker(null, false, 0, 0);
        scrollView.clearInfoMarkers();
        // (-1, -1) is the same off-map value onLocationChanged uses to hide the position.
        scrollView.setUserLocation(-1, -1);
        // Updates stay off until onResume, which registers again only when the bounds are valid.
        locationManager.removeUpdates(this);
        // Iterates over a clone so that removeMarker does not change the list being walked.
        for (Marker marker : (LinkedList<Marker>) ((LinkedList<Marker>) scrollView.getMarkers()).clone()) {
            scrollView.removeMarker(marker);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While maps are still being fetched, a notification is posted whose tap starts
        // MapSyncingService with a job type extra; using a fixed resource id means a later post
        // replaces it instead of stacking.
        if (MapController.getInstance(getActivity().getApplicationContext()).isFetchingMaps()) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            Intent syncingServiceIntent = new Intent(getActivity().getApplicationContext(),
                    MapSyncingService.class);
            syncingServiceIntent.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 514);
            notificationManager.notify(R.id.notification_show_map_fetching,
                    new NotificationCompat.Builder(getActivity().getApplicationContext())
                            .setSmallIcon(R.drawable.ic_stat_bar)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(StringResources
                                    .getInstance(getActivity().getApplicationContext())
                                    .getString(3215))
                            .setTicker(StringResources
                                    .getInstance(getActivity().getApplicationContext())
                                    .getString(3214))
                            .setContentIntent(PendingIntent.getService(getActivity()
                                            .getApplicationContext(), 0,
                                    syncingServiceIntent, 0))
                            .build()
            );
        }

        // Must be set before loadMapData, which registers for location updates.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // -1 when the caller gave no map id.
        mapId = getArguments().getInt("com.allevan.android.goevent.extra.MAP_ID", -1);

        View v = inflater.inflate(R.layout.interactivemap, container, false);

        StringResources mStringResources = StringResources.getInstance(getActivity()
                .getApplicationContext());

        mapRoot = v.findViewById(R.id.map_root);

        //Set the StatefulView.
        statefulView = (StatefulView) v.findViewById(R.id.stateful_view);
        statefulView.setEmptyTitle(mStringResources.getString(116));
        statefulView.setLoadingTitle(mStringResources.getString(116));
        statefulView.setErrorTitle(mStringResources.getString(110));
        statefulView.setEmptyImage(R.drawable.design_general_empty);
        statefulView.setErrorImage(R.drawable.design_general_empty);

        scrollView = (MarkerScrollView)v.findViewById(R.id.scroll_view);
        // The scroll view gets the map id and this fragment as tile provider, so loadTile and the
        // tile-count methods answer its requests.
        scrollView.setMapId(mapId);
        scrollView.setOnTouchListener(this);
        scrollView.setGestureListener(new MapTapGestureListener(this, scrollView));
        scrollView.setTileProvider(this);

        zoomControls = (ZoomControls) v.findViewById(R.id.zoom_controls);

        // The layout may omit the zoom controls; when present they are scheduled to hide after
        // three seconds.
        if (zoomControls != null) {
            zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
            zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
            mainHandler.postDelayed(hideZoomRunnable, 3000);
        }

        // Registers for MapController callbacks such as onMapsChanged; onDestroy removes the
        // registration.
        MapController.getInstance(getActivity()).addListener(this);

        SQLiteOpenHelper dbHelper = new MapDatabaseHelper(getActivity().getApplicationContext());
        database = dbHelper.getReadableDatabase();

        // Three outcomes: no local map gives STATE_MAP_UPDATE_NEEDED; local rows that load give
        // STATE_MAP_LOADED; a map that is available but whose row is missing stays in
        // STATE_MAP_LOADING while loadMap runs the update task.
        if (!MapController.getInstance(getActivity()).isMapAvailable(getActivity().getApplicationContext(), mapId))
            setViewState(STATE_MAP_UPDATE_NEEDED);
        else {
            setViewState(STATE_MAP_LOADING);
            if (loadMapData(v))
                setViewState(STATE_MAP_LOADED);
            else
                loadMap();
        }

        return v;
    }

    final void loadMap() {
        // Only one task at a time; a second call while one runs does nothing.
        if (mapLoadTask == null) {
            mapLoadTask = new MapUpdateTask(getActivity(), this, mapId);
            mapLoadTask.execute(new Void[]{null});
        }
    }

    final void setViewState(int state) {
        // Repeating the current state is ignored, so callers may set a state without checking it
        // first.
        if (viewState != state) {
            viewState = state;

            // Example: STATE_MAP_LOAD_FAILED makes the StatefulView visible and hides the map
            // root; loading and disabled share one StatefulView state.
            statefulView.setVisibility(state == STATE_MAP_LOADING ||
                    state == STATE_MAP_DISABLED ||
                    state == STATE_MAP_UPDATE_NEEDED ||
                    state == STATE_MAP_LOAD_FAILED ? View.VISIBLE : View.GONE);

            mapRoot.setVisibility(state == STATE_MAP_LOADED ? View.VISIBLE : View.GONE);

            if (state == STATE_MAP_LOADING || state == STATE_MAP_DISABLED)
                statefulView.setState(669);
            else if (state == STATE_MAP_UPDATE_NEEDED)
                statefulView.setState(667);
            else if (state == STATE_MAP_LOAD_FAILED)
                statefulView.setState(668);
        }
    }

    /**
     * Returns true only when the Maps row for mapId exists; markers, annotations, location
     * updates, tiles and the toolbar are all set up only in that case.
     */
    private boolean loadMapData(View v) {
        hasMapData = false;
        Cursor cursor;

        String query = String.format(Locale.US,
                "SELECT Maps._id, Maps.width, Maps.height, Maps.background, Maps.pin_on_map, Maps.fb_friend, Maps.top_left_latitude, Maps.top_left_longitude, Maps.bottom_right_latitude, Maps.bottom_right_longitude, Maps.level, Maps.tile_size, Maps.max_tiles_columns, Maps.max_tiles_rows FROM Maps WHERE Maps._id = %1$d ",
                mapId);
        // The query may return a null cursor, which is treated like a missing row.
        cursor = DateParser.rawQuery(database, query);

        double bottomRightLatitude = 0, bottomRightLongitude = 0;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mapWidth = cursor.getInt(1);
                mapHeight = cursor.getInt(2);

                // The background column must hold a colour string Color.parseColor accepts, such
                // as #RRGGBB, or it throws.
                backgroundColor = Color.parseColor(cursor.getString(3));
                cursor.getInt(4);
                showFbFriends = cursor.getInt(5) != 0;

                topLeftLatitude = cursor.getDouble(6);
                topLeftLongitude = cursor.getDouble(7);

                bottomRightLatitude = cursor.getDouble(8);
                bottomRightLongitude = cursor.getDouble(9);

                maxZoom = cursor.getInt(10);
                tileSize = cursor.getInt(11);
                maxTilesColumns = cursor.getInt(12);
                maxTilesRows = cursor.getInt(13);

                hasMapData = true;
            }
            cursor.close();
        }

        // Everything below relies on the fields just read, so it runs only when the row was found.
        if (hasMapData) {
            //Load the markers.
            Cursor markerCursor = getActivity().getContentResolver().query(
                    MarkerProvider.CONTENT_URI,
                    MarkerQuery.PROJECTION,
                    "map_id=?",
                    new String[]{Long.toString(mapId)},
                    "position_y ASC"
            );
            if (markerCursor != null) {
                while (markerCursor.moveToNext()) {
                    Marker marker = new Marker();
                    marker.id = markerCursor.getInt(0);
                    marker.x = markerCursor.getInt(1);
                    marker.y = markerCursor.getInt(2);
                    marker.title = markerCursor.getString(3);
                    marker.subtitle = markerCursor.getString(4);

                    scrollView.addMarker(marker);
                }

                markerCursor.close();
            }

            // Set after the stored pins are added, so this fragment receives marker events from
            // then on.
            scrollView.setMarkerListener(this);

            //Load the annotations.
            query = String.format(Locale.US,
                    "SELECT Annotations._id, Annotations.x, Annotations.y, Annotations.width, Annotations.height, Annotations.element_id, Annotations.type, Annotations.generic FROM Annotations WHERE Annotations.map_id = %1$d ORDER BY Annotations._id DESC",
                    mapId);
            // Kept open for the fragment's lifetime and read by findAnnotationAt and
            // hasAnnotations; onDestroy closes it.
            annotationCursor = DateParser.rawQuery(database, query);

            if (showFbFriends & false) {
                if (annotationFragment == null) {
                    annotationFragment = new FacebookFriendsFragment();
                    annotationFragment.setInteractiveMap(this);
                }

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.map_root, annotationFragment).commitAllowingStateLoss();
            } else if (annotationFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(annotationFragment).commitAllowingStateLoss();
                annotationFragment = null;
            }

            // Example: top-left latitude 41.41 and bottom-right 41.40 give latSpan -0.01;
            // longitudes 2.10 and 2.12 give lonSpan 0.02.
            latSpan = bottomRightLatitude - topLeftLatitude;
            lonSpan = bottomRightLongitude - topLeftLongitude;
            hasValidBounds = latSpan != 0 && lonSpan != 0;

            if (hasValidBounds) {
                // Earlier registrations are removed first, since this method runs again after each
                // map update; updates then come at most every 1000 ms and 5 m from each enabled
                // provider.
                locationManager.removeUpdates(this);
                List<String> matchingProviders = locationManager.getProviders(true);
                for (String provider : matchingProviders) {
                    locationManager.requestLocationUpdates(provider, 1000, 5, this);
                }
            }

            hasAnnotations();

            // The tutorial is shown only for maps with annotations; the returned view is kept so
            // onStop can act on it.
            if (hasAnnotations())
                mapAnnotationView = TutorialManager.getTutorialManager(getActivity().getApplicationContext())
                        .showTutorial(getActivity().getLayoutInflater(),
                                TutorialPage.MAP_ANNOTATION,
                                getActivity().getWindow().getDecorView(),
                                getResources().getConfiguration().orientation);

            // Reloaded after the size, zoom and tile fields are set, since the tile callbacks read
            // them.
            scrollView.reloadTiles();

            // The toolbar gets this fragment as its options listener; the root view must be a
            // FrameLayout for the cast to succeed.
            GCToolbar toolbar = new GCToolbar(getActivity(), this);
            toolbar.attachTo((FrameLayout) v);
        }

        return hasMapData;
    }

    @Override
    public void createToolbarOptions(GCToolbar toolbar) {
        if (hasMapData) {
            if (showFbFriends & false) {
                toolbar.addItem(
                        R.drawable.rightmenu_actionszone_button_checkin,
                        R.id.action_bar_checkin,
                        StringResources.getInstance(getActivity().getApplicationContext())
                                .getString(7401)
                );
            }

            // When opened with the SHOW_ANNOTATION action, the element named in the arguments is
            // shown once the map has annotations.
            if (hasAnnotations() && "com.allevan.android.goevent.action.SHOW_ANNOTATION".equals(getArguments()
                    .getString(InteractiveMapFragment.actionKey))) {
                int elementId = getArguments().getInt("com.allevan.android.goevent.extra.ELEMENT_ID", -1);
                int elementType = getArguments().getInt("com.allevan.android.goevent.extra.ELEMENT_TYPE", -1);

                // Annotation id -1 lets showElement pick the element's annotation with the lowest
                // _id; the map centres on it without a highlight.
                if (-1 != elementId)
                    showElement(-1, elementId, elementType, false, true);
            }
        }
    }

    @Override
    public void onToolbarItemSelected(View view, int itemId) {

        switch (itemId) {
            case R.id.action_bar_search:
                onSearchRequested();
                break;
            case R.id.action_bar_add:
                //Get the centered position and add a marker here.
                int markerX = (int) ((scrollView.getWidth() / 2.0f + scrollView.getScrollOffsetX()) / scrollView.getScale());
                int markerY = (int) ((scrollView.getHeight() / 2.0f + scrollView.getScrollOffsetY()) / scrollView.getScale());

                //Get the selected marker
                ImageView markerView = scrollView.getSelectedMarkerView();
                if (markerView != null) {
                    int x = ((LayoutParams) markerView.getLayoutParams()).x;
                    int y = ((LayoutParams) markerView.getLayoutParams()).y;
                    // The layout position is in content pixels, so it is scaled to compare against
                    // the scroll offsets, which are in scaled pixels.
                    x *= scrollView.getScale();
                    y *= scrollView.getScale();

                    //If the marker is in the current view, select its position.
                    if (markerView.getVisibility() == View.VISIBLE) {
                        if (scrollView.getScrollOffsetX() <= x && scrollView.getScrollOffsetX() + scrollView.getWidth() >= x &&
                                scrollView.getScrollOffsetY() <= y && scrollView.getScrollOffsetY() + scrollView.getHeight() >= y) {
                            // When the selected pin is on screen, the new pin goes at its unscaled
                            // position instead of the viewport centre.
                            markerX = ((LayoutParams) markerView.getLayoutParams()).x;
                            markerY = ((LayoutParams) markerView.getLayoutParams()).y;
                        }
                    }
                }

                String title = StringResources.getInstance(getActivity().getApplicationContext()).getString(5211);
                String subtitle = StringResources.getInstance(getActivity().getApplicationContext()).getString(104);

                ContentValues cv = new ContentValues();

                cv.put("title", title);
                cv.put("subtitle", subtitle);
                cv.put("position_x", markerX);
                cv.put("position_y", markerY);
                cv.put("map_id", mapId);

                // The provider returns the new row's URI; its last segment is the id the marker is
                // given.
                Uri uri = getActivity().getContentResolver().insert(MarkerProvider.CONTENT_URI, cv);
                if (uri != null) {
                    String uriId = uri.getLastPathSegment();
                    if (uriId != null) {
                        Marker marker = new Marker();

                        marker.id = Long.parseLong(uriId);
                        marker.x = markerX;
                        marker.y = markerY;
                        marker.title = title;
                        marker.subtitle = subtitle;

                        scrollView.addMarker(marker);

                        //Log the pin drop.
                        UserActionTracker.track(getActivity().getApplicationContext(), UserAction.PinDrop);
                    }
                }
                //Update all the views.
                scrollView.invalidateMarkers(true);
                break;
            case R.id.action_bar_checkin:
                // The places screen is asked to finish after a check-in.
                Bundle arguments = new Bundle();
                arguments.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);

                Intent facebookPlacesIntent = UriRouter.fragmentIntentWithArgs(getActivity().getApplicationContext(), FacebookPlacesFragment.class, arguments);
                startActivity(facebookPlacesIntent);

                break;
            default:
                break;
        }
    }

    public final boolean onSearchRequested() {
        // Without annotation rows nothing can be searched, so no search starts and false is
        // returned.
        if (hasAnnotations()) {
            getActivity().startSearch(null, false, Bundle.EMPTY, false);
            return true;
        } else
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the registration in loadMapData; onPause removes it, so updates arrive only
        // while the fragment is resumed.
        if (hasValidBounds) {
            List<String> matchingProviders = locationManager.getProviders(true);
            for (String provider : matchingProviders) {
                locationManager.requestLocationUpdates(provider, 1000, 5, this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A tutorial view still showing is clicked so its own click handling runs before the
        // fragment stops.
        if (mapAnnotationView != null) {
            if (mapAnnotationView.getVisibility() == View.VISIBLE)
                mapAnnotationView.performClick();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the annotation cursor and the map database, which nothing else closes.
        if (annotationCursor != null)
            annotationCursor.close();
        database.close();
        MapController.getInstance(getActivity().getApplicationContext()).removeListener(this);

        if (mapLoadTask != null) {
            // Detaching lets a task that is still running finish without calling back into this
            // fragment.
            mapLoadTask.detachListener();
            mapLoadTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // The position counts as on the map when latitude lies between topLeft + latSpan and
        // topLeft, and longitude between topLeft and topLeft + lonSpan, so the top-left corner
        // must hold the larger latitude and the smaller longitude.
        boolean isOverlapping = latitude >= (topLeftLatitude + latSpan) && latitude <= topLeftLatitude && longitude <= (topLeftLongitude + lonSpan) && longitude >= topLeftLongitude;

        //If the location is within the scroll view, display it where needed.
        if (isOverlapping) {
            double lonPercentage, latPercentage;
            int x, y;

            // Degrees are turned into level-1 pixels: lonSpan 0.02 over a level-1 width of 1000 is
            // 0.00002 degrees per pixel, so an offset of 0.01 gives x = 500.
            lonPercentage = Math.abs(location.getLongitude() - topLeftLongitude);
            lonPercentage /= Math.abs(lonSpan / getScaledWidth(1));

            latPercentage = Math.abs(location.getLatitude() - topLeftLatitude);
            latPercentage /= Math.abs(latSpan / getScaledHeight(1));

            // Truncated to whole pixels; the result is in the same level-1 space as pins.
            x = (int) lonPercentage;
            y = (int) latPercentage;

            scrollView.setUserLocation(x, y);
        } else
            scrollView.setUserLocation(-1, -1);
    }

    /**
     * LocationListener requires these; status and provider changes need no handling here.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * A markerScrollView listener method.
     * Its purpose is to open the marker editing screen.
     */
    @Override
    public final void onMarkerEditRequested(Marker marker) {
        // Request code 1621 is matched in onActivityResult to apply the editor's result to this
        // marker.
        Intent intent = new Intent(getActivity().getApplicationContext(), EditMarkerActivity.class);

        intent.putExtra("com.allevan.android.goevent.extra.MARKER_ID", marker.id);
        intent.putExtra("com.allevan.android.goevent.extra.MARKER_TITLE", marker.title);
        intent.putExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION", marker.subtitle);
        intent.putExtra("com.allevan.android.goevent.extra.MAP_ID", mapId);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

        startActivityForResult(intent, 1621);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The check-in fragment gets every result first, whatever its request code.
        if (annotationFragment != null)
            annotationFragment.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1621 && data != null) {
            long markerId = data.getLongExtra("com.allevan.android.goevent.extra.MARKER_ID", -1);
            if (markerId != -1) {
                // -2 deletes the pin, 0 (RESULT_CANCELED) leaves it, and any other code, such as
                // RESULT_OK, copies the edited title and description onto the pin.
                switch (resultCode) {
                    case -2:
                        scrollView.deleteMarker(markerId);
                        break;
                    case 0:
                        break;
                    default:
                        Marker marker = scrollView.getMarker(markerId);
                        marker.title = data.getStringExtra("com.allevan.android.goevent.extra.MARKER_TITLE");
                        marker.subtitle = data.getStringExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION");
                        scrollView.updateMarker(marker);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //Reset the controls disappearing time. Show them too if needed.
        mainHandler.removeCallbacks(hideZoomRunnable);
        mainHandler.postDelayed(hideZoomRunnable, 3000);

        if (zoomControls.getVisibility() != View.VISIBLE)
            zoomControls.show();

        // The event is still passed to the view's own handling, so scrolling and zooming work as
        // usual.
        return view.onTouchEvent(motionEvent);
    }

    @Override
    public final void addMarker(String title, String subtitle, String description, double latitude, double longitude, View.OnClickListener listener) {
        //Add the marker.
        int x, y;
        double lonPercentage, latPercentage;

        // Same degree-to-pixel conversion as onLocationChanged, giving level-1 pixels.
        lonPercentage = Math.abs(longitude - topLeftLongitude);
        lonPercentage /= Math.abs(lonSpan / getScaledWidth(1));

        latPercentage = Math.abs(latitude - topLeftLatitude);
        latPercentage /= Math.abs(latSpan / getScaledHeight(1));

        x = (int) lonPercentage;
        y = (int) latPercentage;

        Random random = new Random();
        // Info markers get a random 64-bit id.
        long markerId = random.nextLong();

        InfoMarker marker = new InfoMarker();

        marker.id = markerId;
        marker.x = x;
        marker.y = y;
        marker.title = title;
        marker.subtitle = subtitle;
        marker.description = description;
        marker.clickListener = listener;

        scrollView.addInfoMarker(marker);
        // The map scrolls so that the new marker is centred.
        scrollView.centerOn(x, y);
    }

    @Override
    public final void clearMarkers() {
        // Removes only info markers; stored user pins stay.
        scrollView.clearInfoMarkers();
    }

    @Override
    public final int getZoomLevel() {
        return scrollView.getZoomLevel();
    }

    /**
     * Hides the callout of the selected element.
     */
    final void hideMarkerView() {
        scrollView.hideMarkerCallout();
    }

    /**
     * Hides the callout of the user's pin.
     */
    final void hideEditMarkerView() {
        scrollView.hideEditCallout();
    }

    /**
     * Drops a pin as the toolbar's add action does.
     */
    final void onAddAnnotationClicked() {
        // The view argument is unused by the add action, so null is passed.
        onToolbarItemSelected(null, R.id.action_bar_add);
    }

    /**
     * Reads the selected element's annotation again from the map database into selectionBounds,
     * in full-resolution map pixels (the level annotations are given at), after the maps were
     * downloaded again. The same annotation is kept when it is still there; a selection that the
     * map no longer holds is dropped.
     */
    final void querySelectionLevelBounds() {
        // With no selection there is nothing to look up.
        if (selectedTitle == null)
            return;
        // ORDER BY _id = ? DESC puts the earlier annotation first when it still exists, then the
        // rest by ascending _id: with rows 3 and 7 and a selected 7, row 7 is used; if 7 is gone,
        // row 3.
        Cursor cursor = database.rawQuery(
                "SELECT Annotations.x, Annotations.y, Annotations.width, Annotations.height FROM Annotations WHERE Annotations.map_id = ? AND Annotations.element_id = ? ORDER BY Annotations._id = ? DESC, Annotations._id ASC",
                new String[]{Integer.toString(mapId), Integer.toString(selectedElementId), Integer.toString(selectedAnnotationId)});
        if (cursor.moveToFirst()) {
            // Width and height are added to x and y to give right and bottom.
            selectionBounds.set(cursor.getInt(0), cursor.getInt(1), cursor.getInt(0) + cursor.getInt(2), cursor.getInt(1) + cursor.getInt(3));
        } else {
            selectionBounds.setEmpty();
            selectedTitle = null;
            selectedElementId = -1;
            selectedElementType = -1;
        }
        cursor.close();
    }

    /**
     * Places the selection pin again on the centre of selectionBounds, brought from full-resolution
     * map pixels to the content level the pins are laid out at, or takes it off the map when
     * nothing is selected.
     */
    final void querySelectionLevelPath() {
        // No selection removes the pin.
        if (selectedTitle == null) {
            scrollView.setSelectedMarker(null, false, 0, 0);
            return;
        }
        // Ratio of level 1 to full resolution: mapWidth 4000 and maxZoom 3 give 1000 / 4000 =
        // 0.25, so a centre at 2000 becomes 500.
        float scale = (float) getScaledWidth(1) / getScaledWidth(maxZoom);
        selectedMarker.x = (int) (selectionBounds.centerX() * scale);
        selectedMarker.y = (int) (selectionBounds.centerY() * scale);
        scrollView.setSelectedMarker(selectedMarker, false, selectedElementId, selectedElementType);
    }

    private boolean hasAnnotations() {
        // Returns false for a null or empty cursor, and leaves a non-empty cursor on its first
        // row.
        return annotationCursor != null &&
                annotationCursor.moveToFirst();
    }

    /**
     * Shows a map element and centers it in the map.
     *
     * @param annotationId The annotation ID.
     * @param elementId    The element's ID.
     * @param elementType  The element type.
     * @param highlight    Should the element be highlighted?
     * @param center       Should the element be centered on the map?
     */
    final void showElement(int annotationId, int elementId, int elementType, boolean highlight, boolean center) {
        // Element rows come from the shared database here, while annotations below use
        // this.database; this one is closed at the end of the method.
        SQLiteDatabase database = SqliteDatabaseManager.getInstance(getActivity().getApplicationContext()).getDatabase();
        Cursor elementCursor, cursor;
        String query;
        boolean success = false;

        elementCursor = null;
        // Types 0, 2, 4 and 5 read Events, Participants, Venues and Series by id, and type 7 reads
        // a Texts value; any other type leaves the cursor null and ends in the error toast.
        switch (elementType) {
            case 0:
                query = String.format(Locale.US,
                        "SELECT  Events._id             AS Id,  Events.title            AS Title,  Events.subtitle        AS Subtitle,  Events.photo_credit    AS PhotoCredit,  Events.photo_credit2    AS PhotoCredit2,  Events.description        AS Description, Events.type            AS Type,  Events.special         AS Special,  Events.link1            AS Link1,  Events.link2            AS Link2,  Events.link3            AS Link3,  Events.link4            AS Link4,  Events.link5            AS Link5,  Events.link6            AS Link6,  Events.generic1        AS Generic1,  Events.generic2        AS Generic2,  Events.generic3        AS Generic3,  Events.generic4        AS Generic4,  Events.generic5        AS Generic5, Events.generic6        AS Generic6, Events.generic1        AS AudioTrack  FROM  Events  WHERE  Events._id = %1$d",
                        elementId);
                elementCursor = DateParser.rawQuery(database, query);
                break;
            case 2:
                query = String.format(Locale.US,
                        "SELECT  Participants._id            AS Id,  Participants.title           AS Title,  Participants.subtitle       AS Subtitle,  Participants.photo_credit   AS PhotoCredit,  Participants.photo_credit2  AS PhotoCredit2,  Participants.description     AS Description,  Participants.type           AS Type,  Participants.special        AS Special,  Participants.country         AS ParticipantCountry,  Participants.style           AS ParticipantStyle, Participants.link1             AS Link1,  Participants.link2             AS Link2,  Participants.link3             AS Link3,  Participants.link4             AS Link4,  Participants.link5             AS Link5,  Participants.link6             AS Link6,  Participants.generic1       AS Generic1,  Participants.generic2       AS Generic2,  Participants.generic3       AS Generic3,  Participants.generic4       AS Generic4,  Participants.generic5       AS Generic5, Participants.generic6       AS Generic6, Participants.generic1         AS AudioTrack  FROM  Participants  WHERE  Participants._id = %1$d",
                        elementId);
                elementCursor = DateParser.rawQuery(database, query);
                break;
            case 4:
                query = String.format(Locale.US,
                        "SELECT  Venues._id             AS Id, Venues.title            AS Title,  Venues.subtitle        AS Subtitle,  Venues.photo_credit    AS PhotoCredit, Venues.photo_credit2    AS PhotoCredit2, Venues.gps_latitude    AS Latitude, Venues.gps_longitude   AS Longitude, Venues.title            AS VenueTitle,  Venues.subtitle        AS VenueSubtitle, Venues.description        AS Description, Venues.type            AS Type,  Venues.special         AS Special,  Venues.link1            AS Link1,  Venues.link2            AS Link2,  Venues.link3            AS Link3,  Venues.link4            AS Link4,  Venues.link5            AS Link5,  Venues.link6            AS Link6,  Venues.generic1       AS Generic1,  Venues.generic2       AS Generic2,  Venues.generic3       AS Generic3,  Venues.generic4       AS Generic4,  Venues.generic5       AS Generic5, Venues.generic6       AS Generic6 FROM  Venues  WHERE  Venues._id = %1$d",
                        elementId);
                elementCursor = DateParser.rawQuery(database, query);
                break;
            case 5:
                query = String.format(Locale.US,
                        "SELECT  Series._id             AS Id,  Series.title            AS Title,  Series.subtitle        AS Subtitle,  Series.photo_credit    AS PhotoCredit,  Series.photo_credit2    AS PhotoCredit2,  Series.description        AS Description, Series.type            AS Type,  Series.special         AS Special,  Series.link1            AS Link1,  Series.link2            AS Link2,  Series.link3            AS Link3,  Series.link4            AS Link4,  Series.link5            AS Link5,  Series.link6            AS Link6,  Series.generic1        AS Generic1,  Series.generic2        AS Generic2,  Series.generic3        AS Generic3,  Series.generic4        AS Generic4,  Series.generic5        AS Generic5, Series.generic6        AS Generic6 FROM  Series  WHERE  Series._id = %1$d",
                        elementId);
                elementCursor = DateParser.rawQuery(database, query);
                break;
            case 7:
                query = String.format(Locale.US, "SELECT value AS Title FROM Texts WHERE foreign_id=%1$d AND type=5",
                        elementId);
                elementCursor = DateParser.rawQuery(database, query);
                break;
        }

        if (elementCursor != null) {
            if (elementCursor.moveToFirst()) {
                String title = c.getString(elementCursor, "Title");

                // Every query above aliases a Title column, which becomes the selection title; the
                // annotation query is narrowed to one annotation only when annotationId is not -1,
                // and otherwise the lowest _id is taken.
                query = String.format(Locale.US,
                        "SELECT Annotations._id, Annotations.x, Annotations.y, Annotations.width, Annotations.height,Annotations.generic FROM Annotations WHERE Annotations.map_id = %1$d AND Annotations.element_id = %2$d %3$sORDER BY Annotations._id ASC",
                        mapId, elementId,
                        annotationId != -1 ? String.format(Locale.US, "AND Annotations._id = %1$d ", annotationId) : "");
                cursor = DateParser.rawQuery(this.database, query);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        success = true;

                        //Don't update the selection if we already centered on that element.
                        if (this.selectedElementId != elementId || selectedElementType != elementType || selectedAnnotationId != annotationId) {
                            this.selectedElementId = elementId;
                            this.selectedElementType = elementType;
                            this.selectedTitle = title;

                            this.selectedAnnotationId = annotationId;

                            //Create the bounds of the selected element.
                            selectionBounds.left = cursor.getInt(1);
                            selectionBounds.top = cursor.getInt(2);

                            // Width and height are added to left and top to give the right and
                            // bottom edges.
                            selectionBounds.right = selectionBounds.left + cursor.getInt(3);
                            selectionBounds.bottom = selectionBounds.top + cursor.getInt(4);

                            //Set the new marker's properties.
                            float scale = (float) getScaledWidth(1) / getScaledWidth(maxZoom);

                            selectedMarker.x = (int) (selectionBounds.centerX() * scale);
                            selectedMarker.y = (int) (selectionBounds.centerY() * scale);
                            selectedMarker.title = title;
                            selectedMarker.clickListener = markerClickListener;

                            //Update all the views.
                            scrollView.setSelectedMarker(selectedMarker, highlight, this.selectedElementId, this.selectedElementType);
                        }

                        // Centring uses the pin's current position, which after an unchanged
                        // selection is the position set earlier.
                        if (center)
                            scrollView.centerOn(selectedMarker.x, selectedMarker.y);
                    }

                    cursor.close();
                }
            }

            elementCursor.close();
        }

        database.close();

        // A missing element row, an unknown type or no annotation on this map all end in one short
        // error toast.
        if (!success) {
            StringResources stringResources = StringResources
                    .getInstance(getActivity().getApplicationContext());
            c.showShortToast(
                    getActivity().getApplicationContext(),
                    stringResources.getString(5216),
                    -1
            );
        }
    }

    @Override
    public final Bitmap loadTile(int level, int y, int x) {

        try {
            // Without an application context no stream is opened and the tile is null.
            if (getActivity().getApplicationContext() != null) {

                // Arguments go as level, y, x, the order the tile provider interface passes them.
                InputStream inputStream = MapController.getInstance(getActivity().getApplicationContext()).openTile(getActivity().getApplicationContext(), mapId, level, y, x);

                try {
                    // decodeStream gives null for data it cannot decode, which the caller gets as
                    // a missing tile.
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The stream is closed even when decoding throws.
                    if (inputStream != null)
                        inputStream.close();
                }
            }
        } catch (IOException e) {
            //Catch the exception under the return statement.
        }

        return null;
    }

    @Override
    public final void onMapsChanged() {
        // The reload is posted through handler, so it runs on that handler's looper rather than
        // the thread that sent the callback.
        handler.post(new ReloadMarkersRunnable(this));
    }

    @Override
    public final int getMaxZoom() {
        return maxZoom;
    }

    @Override
    public final int getTileColumns(int zoomLevel) {
        int maxNativeTiles = maxTilesColumns;
        // Example: 10 columns at maxZoom and a scale of 4 give 10 / 4 = 2 with a remainder, so 3
        // columns cover the partial tile.
        int scale = getTileScale(zoomLevel);

        if (maxNativeTiles % scale != 0)
            return (maxNativeTiles / scale) + 1;

        return maxNativeTiles / scale;
    }

    @Override
    public final int getTileRows(int zoomLevel) {
        int maxNativeTiles = maxTilesRows;
        // Same rounding-up rule as getTileColumns, applied to rows.
        int scale = getTileScale(zoomLevel);

        if (maxNativeTiles % scale != 0)
            return (maxNativeTiles / scale) + 1;

        return maxNativeTiles / scale;
    }

    private int getTileScale(int zoomLevel) {
        // Example: maxZoom 3 and zoomLevel 1 give 2^2 = 4; zoomLevel must not exceed maxZoom,
        // because a negative exponent makes the cast give 0.
        return (int) Math.pow(2, maxZoom - zoomLevel);
    }

    @Override
    public final int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final void onMapUpdateFinished() {
        // Cleared first so that loadMap may start a new task later.
        mapLoadTask = null;
        // The state is set before loading because loadMapData reads the fragment's view, and the
        // map root must be showing.
        setViewState(STATE_MAP_LOADED);
        loadMapData(getView());
    }

    @Override
    public final void onMapUpdateFailed() {
        // The task ended without map data, so the failure state is shown and loadMap may try
        // again.
        mapLoadTask = null;
        setViewState(STATE_MAP_LOAD_FAILED);
    }

    @Override
    public final int getTileSize() {
        return tileSize;
    }

    @Override
    public final int getScaledWidth(int zoomLevel) {
        // Integer division: mapWidth 4000 with a scale of 4 gives 1000, and any remainder is
        // dropped.
        int scale = getTileScale(zoomLevel);
        return mapWidth / scale;
    }

    @Override
    public final int getScaledHeight(int zoomLevel) {
        int scale = getTileScale(zoomLevel);
        return mapHeight / scale;
    }

    @Override
    public final String getScreenName() {
        // For map 12 this gives "/map/interactive/12".
        return String.format(Locale.US, "/map/interactive/%d", mapId);
    }

    @Override
    public final int getMapId() {
        return mapId;
    }
}
