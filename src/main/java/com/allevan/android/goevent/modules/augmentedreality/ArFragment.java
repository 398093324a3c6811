/*
 * Shows a camera preview with an augmented-reality overlay of venue markers, and a footer that
 * describes the selected venue's current or next play. onCreateView opens the camera and queries
 * the venues on two threads and waits for both. It then hands the markers to an ArController,
 * whose ArListener callbacks drive the footer through setViewState. The camera is released on
 * pause or hide and reopened on resume or show. Preview setup needs a stored surface holder, so
 * startAr and surfaceChanged both lead into startCamera and updateArView, gated by the shared
 * previewing, paused, cameraFailed and fovApplied flags.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.drawable.ResourceDrawable;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.widget.item.VenueEvent;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.photobooth.CameraUnavailableException;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own surface callback, as the click listener for the detail footer, and as the
 * ArListener that receives the controller's location and selection events.
 */
public class ArFragment extends GoFragment
        implements android.view.SurfaceHolder.Callback, android.view.View.OnClickListener, ArListener {

    private static final String TAG = "AugmentedRealityActivity";

    /**
     * Default horizontal and vertical FOV in degrees when camera info is not available
     */
    private static final float DEFAULT_HORIZONTAL_FOV = 42.5f;
    /**
     * These defaults hold only until startCamera replaces the FOV fields with the view angles the
     * camera reports.
     */
    private static final float DEFAULT_VERTICAL_FOV = 54.8f;

    /**
     * Camera callback error handling
     */
    private final CameraErrorCallback cameraErrorCallback = new CameraErrorCallback();

    /**
     * States consumed by setViewState, which uses each one to choose which footer text to set and
     * which of the error, empty and detail views to show.
     */
    private static final int STATE_LOADING            = 0x1;
    private static final int STATE_ERROR              = 0x2;
    private static final int STATE_ERROR_DETAIL       = 0x3;
    private static final int STATE_ERROR_PLAIN        = 0x4;
    private static final int STATE_EMPTY_EVENT_DETAIL = 0x5;
    private static final int STATE_DETAIL             = 0x6;
    private static final int STATE_EMPTY_LOCATION     = 0x7;
    private static final int STATE_PREVIEW            = 0x8;

    /**
     * Holds the last state set while attached to an activity; onLocationLost reads it so that a
     * lost location replaces only the loading state.
     */
    private int viewState;

    /**
     * A flag to check if we pass a valid surface holder to the camera
     */
    private boolean previewing;

    /**
     * A flag set while the AR is paused
     */
    private boolean paused;

    /**
     * A flag to indicate if we already configure the AR with the computed field of vision (FOV)
     */
    private boolean fovApplied;

    /**
     * whether camera setup has failed
     */
    boolean cameraFailed = false;

    /**
     * These views are looked up in onCreateView, and setViewState and startCamera use them without
     * null checks afterwards.
     */
    private SurfaceView cameraPreview;
    private ARView overlayView;
    private TextView errorView;
    private TextView emptyView;
    private TextView detailEmptyView;
    private FrameLayout footerLayout;
    private FrameLayout detailLayout;
    private ViewGroup detailContent;

    /**
     * Camera source: the first one
     */
    private Camera camera;

    /**
     * Surface holder set when the surface changes
     */
    private SurfaceHolder surfaceHolder = null;

    /**
     * Defines camera's valid horizontal field of vision in degrees
     */
    private float horizontalFov = DEFAULT_HORIZONTAL_FOV;

    /**
     * Defines camera's valid vertical field of vision in degrees
     */
    private float verticalFov = DEFAULT_VERTICAL_FOV;

    /**
     * List of all static POIs
     */
    private List<PoiMarkerView> poiList = null;

    /**
     * Background bitmap for the POI icons
     */
    private Bitmap poiBackground;

    /**
     * AR Controller for handling display and updates
     */
    private ArController arController;

    /**
     * responsible for showing tutorial screen
     */
    private android.view.View.OnClickListener tutorialListener = new TutorialClickListener(this);

    /**
     * Detail views
     */
    private DetailViews detailViews = null;

    /**
     * Holds the detail footer's views. onCreateView fills it only after the camera opened, and
     * onPoiSelected writes into it.
     */
    private static class DetailViews {

        private TextView mainTitle;
        private TextView distance;
        private TextView title;
        private TextView subtitle;
        private AsyncImageView image;
    }

    /**
     * The first call hands the current FOV to the controller, if one exists, and then resumes it.
     * Later calls only resume, because fovApplied is never cleared.
     */
    private void updateArView() {
        if (!fovApplied) {
            if (!fovApplied) {
                if (arController != null) {
                    arController.setFieldOfView(horizontalFov, verticalFov);
                }
                resumeArController();
                fovApplied = true;
            }
        } else {
            resumeArController();
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final android.view.View view = inflater.inflate(R.layout.ar_layout, container, false);

        cameraPreview = (SurfaceView) view.findViewById(R.id.camera_preview);
        footerLayout = (FrameLayout) view.findViewById(R.id.ar_footer);
        detailLayout = ((FrameLayout) footerLayout.findViewById(R.id.ar_detail));
        detailContent = ((ViewGroup) detailLayout.findViewById(R.id.ar_detail_content));
        detailEmptyView = ((TextView) detailLayout.findViewById(R.id.ar_detail_empty));
        emptyView = ((TextView) footerLayout.findViewById(android.R.id.empty));
        errorView = ((TextView) footerLayout.findViewById(R.id.error));

        // getCompoundDrawables()[0] is the left drawable; the MULTIPLY filter tints that icon with
        // the theme colour, so the layout must define a left drawable.
        emptyView.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.whatson_main_color), PorterDuff.Mode.MULTIPLY);
        errorView.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.whatson_main_color), PorterDuff.Mode.MULTIPLY);

        poiBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ar_poi_background);

        final android.view.View tutorialButton = view.findViewById(R.id.ar_tutorial_button);
        //noinspection deprecation
        tutorialButton.setBackgroundDrawable(new ResourceDrawable(getResources(), R.drawable.ar_tutorial_button));
        tutorialButton.setOnClickListener(tutorialListener);

        TutorialManager.getTutorialManager(getActivity())
                .showTutorial(inflater, TutorialPage.AR,
                        getActivity().getWindow().getDecorView(), getResources().getConfiguration().orientation);


        // The footer shows the loading text until the controller reports ready content or a
        // location event.
        setViewState(STATE_LOADING);

        /* open camera in dedicated thread */
        final Thread cameraThread = new Thread(new CameraStartTask(this));
        // Opening the camera and querying the venues run in parallel, but both threads are joined
        // below, so onCreateView still blocks until each finishes. Unless a surface holder is
        // already stored, startCamera here only opens the camera and reads its FOV.
        cameraThread.start();

        final Thread venueThread = new Thread(new VenueLoadTask(this));
        venueThread.start();

        overlayView = (ARView) view.findViewById(R.id.camera_overlay);

        final SurfaceHolder holder = cameraPreview.getHolder();
        // Registering the callback makes surfaceChanged the place where the preview is bound once
        // the surface has a size.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        try {

            // An interrupt is swallowed and setup continues without knowing whether the camera
            // task finished.
            cameraThread.join();
            // When the camera failed, the error dialog is shown and null is returned, so neither
            // the detail views nor the controller are created.
            if (cameraFailed) {
                showCameraError();
                return null;
            }
        } catch (InterruptedException e1) {
            // do nothing
        }

        try {
            venueThread.join();
            // poiList stays null when the query gave no cursor; that null list is still passed to
            // setPois below.
            if (poiList == null) {
                Log.e(TAG, "Error while fetching data");
            }
        } catch (InterruptedException e) {
            // do nothing
        }

        detailViews = new DetailViews();
        detailViews.mainTitle = (TextView) detailLayout.findViewById(R.id.ar_main_title);
        detailViews.distance = ((TextView) detailLayout.findViewById(R.id.ar_distance));

        detailViews.distance.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.whatson_main_color), PorterDuff.Mode.MULTIPLY);

        detailViews.title = ((TextView) detailLayout.findViewById(R.id.ar_title));
        detailViews.subtitle = ((TextView) detailLayout.findViewById(R.id.ar_subtitle));
        detailViews.image = (AsyncImageView) detailLayout.findViewById(R.id.ar_image);
        detailViews.image.a(getResources().getInteger(R.integer.image_density));

        // The controller is built only after both threads have finished, so it gets the complete
        // marker list and reports back through the ArListener methods below.
        arController = new ArController(getActivity(), overlayView);
        arController.setListener(this);

        arController.setPois(poiList);
        return view;
    }

    /**
     * Runs on the venue thread. It builds one PoiMarkerView per venue with coordinates, attaches
     * that venue's first play in the current window, and publishes the result in poiList.
     */
    protected final void loadVenues() {
        /* get venues */
        final java.util.Date d = new java.util.Date();

        // %1$s is today's date and %2$s the current time. The outer join keeps venues that have no
        // matching play, with null play columns. It joins only plays that end today at or after
        // now (or have no end time), that start today and end tomorrow or have no end date, or
        // that start tomorrow before 06:30 and end tomorrow. VenueDistance is a constant 0, so
        // rows are ordered by venue and then by start, which puts each venue's earliest play
        // first.
        final String query = "SELECT " +
                " Venues._id            AS VenueId, " +
                "Venues.title           AS VenueTitle, " +
                "  Venues.gps_latitude   AS Latitude, " +
                " Venues.gps_longitude  AS Longitude, " +
                " 0 AS VenueDistance, " +
                " Plays.date_start      AS DateStart, " +
                " Plays.time_start      AS TimeStart, " +
                " Plays.date_end        AS DateEnd, " +
                " Plays.time_end        AS TimeEnd, " +
                " Plays.event_id        AS Id, " +
                " Events.title           AS Title " +
                " FROM " +
                " Venues " +
                " LEFT OUTER JOIN Plays " +
                " ON Plays.venue_id = Venues._id " +
                " AND " +
                " ( " +
                " (Plays.date_end = '%1$s' AND (Plays.time_end >= '%2$s' OR Plays.time_end IS NULL)) " +
                " OR " +
                " (Plays.date_start = '%1$s' AND (Plays.date_end = date('%1$s', '+1 day') OR Plays.date_end IS NULL))" +
                " OR (Plays.date_start = date('%1$s', '+1 day') AND Plays.time_start < time('06:30') AND Plays.date_end = date('%1$s', '+1 day'))" +
                " )" +
                " LEFT OUTER JOIN Events " +
                " ON Plays.event_id = Events._id " +
                " WHERE " +
                " Venues.gps_latitude IS NOT NULL " +
                " AND Venues.gps_longitude IS NOT NULL " +
                " ORDER BY " +
                " VenueDistance, " +
                " VenueId, " +
                " DateStart, " +
                " TimeStart";


        final String formattedQuery = String.format(Locale.US, query, DateParser.formatDate(d), DateParser.formatTime(d));

        final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), formattedQuery);

        // poiId numbers the markers 1, 2, 3 and so on in row order and becomes each marker's name,
        // independent of the database id.
        int poiId = 1;
        if (cursor != null) {
            int currentVenueId = -1;
            final List<PoiMarkerView> venues = new LinkedList<PoiMarkerView>();
            VenueEvent venue = null;
            while (cursor.moveToNext()) {

                final int venueId = c.getInt(cursor, "VenueId");
                // Rows arrive grouped by VenueId, so a new id starts a new venue and further rows
                // of the same venue are skipped. For example, rows with VenueId 4, 4, 7 yield two
                // markers, and venue 4's marker carries its earlier play.
                if (venueId != currentVenueId) {
                    final String name = Integer.toString(poiId++);

                    final double latitude = c.getDouble(cursor, "Latitude");
                    final double longitude = c.getDouble(cursor, "Longitude");

                    venue = new VenueEvent(name, latitude, longitude);

                    // The fields are filled as the code names them: the event id goes into
                    // sortOrder, the event title into name, the start time into endDate and the
                    // end time into updateDate. onPoiSelected and onClick read them back with
                    // these meanings.
                    venue.location = c.getString(cursor, "VenueTitle");
                    venue.sortOrder = c.getInt(cursor, "Id");
                    venue.name = c.getString(cursor, "Title");

                    venue.startDate = c.getDate(cursor, "DateStart");
                    venue.endDate = c.getTime(cursor, "TimeStart");
                    c.getDate(cursor, "DateEnd");
                    venue.updateDate = c.getTime(cursor, "TimeEnd");

                    // Every marker is built from the shared poiBackground bitmap, which onDestroy
                    // recycles.
                    venues.add(new PoiMarkerView(getActivity(), venue, poiBackground));

                    currentVenueId = venueId;
                }
            }

            cursor.close();
            // poiList is assigned once, after the loop, so onCreateView, which reads it after the
            // join, sees either null or the full list.
            poiList = new ArrayList<PoiMarkerView>(venues);
        }
    }


    @Override
    public void onDestroy() {

        // The camera and controller stop first. Bitmaps are recycled under poiList's lock and only
        // when the list exists, so poiBackground is not recycled if the query returned no cursor.
        stopPreview();
        releaseCamera();

        pauseArController();

        if (poiList != null) {
            synchronized (poiList) {

                // The shared background is recycled first; then each marker's current icon is
                // recycled and the list is emptied.
                poiBackground.recycle();
                poiBackground = null;

                for (PoiMarkerView p : poiList) {
                    if (p.getIconBitmap() != null) {
                        p.getIconBitmap().recycle();
                    }
                }

                poiList.clear();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPause and onBecomeHidden both go through stopAr. It releases the camera rather than
        // only stopping it, so startAr must reopen it.
        stopAr();
        super.onPause();
    }

    @Override
    public final void onBecomeHidden() {
        super.onBecomeHidden();
        stopAr();
    }

    private void stopAr() {
        // paused is set first so that any later startCamera call, including one from
        // surfaceChanged, returns early instead of reopening the camera.
        this.paused = true;

        stopPreview();
        releaseCamera();
        pauseArController();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAr();
    }

    @Override
    public final void onBecomeVisible() {
        super.onBecomeVisible();
        startAr();
    }

    private void startAr() {
        // Clearing paused lets startCamera run again. The camera is reopened only when no preview
        // is running and no earlier opening failed, and cameraFailed is reset only by
        // CameraStartTask.
        this.paused = false;

        if (!previewing && !cameraFailed) {
            // CAMERA IS RELEASED WHEN PAUSING AR
            try {
                startCamera();
            } catch (final CameraUnavailableException exc) {
                showCameraError();
                return;
            }
        }
        if (surfaceHolder != null) {
            // SAFE TO CALL ONLY IF SURFACE HOLDER IS CREATED
            updateArView();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            // preview surface does not exist
            Log.d(TAG, "holder.getSurface() == null");
        } else {
            // The holder is stored for later startCamera calls. Work happens only when a camera is
            // open, AR is not paused and the fragment is attached.
            this.surfaceHolder = holder;
            if (camera != null && !paused && getActivity() != null) {
                // A running preview during surface creation only needs the display rebound.
                // Otherwise startCamera redoes orientation, sizing and preview, stopping a running
                // preview first.
                if (previewing && holder.isCreating()) {
                    // Surface has been changed, we must recreate the preview
                    bindPreview(holder);
                } else {
                    try {
                        startCamera();
                    } catch (final CameraUnavailableException e) {
                        showCameraError();
                    }
                }
                updateArView();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startAr skip updateArView and makes startCamera skip preview
        // setup until the next surfaceChanged.
        stopPreview();

        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
    }

    /**
     * Any failure releases the camera and leaves it null. startCamera checks for this right after
     * binding, while the surfaceChanged path simply continues.
     */
    private void bindPreview(final SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (final Throwable t) {
            releaseCamera();
            Log.e(TAG, "Setting surface holder failed: " + t);
        }
    }

    /**
     * Show an alert dialog to user, so it knows the camera cannot be opened
     */

    private void showCameraError() {
        // The dialog is not cancelable, so it closes only through its neutral button, whose
        // listener gets this fragment; the texts are looked up by numeric id from StringResources.
        final ErrorDialogListener onClickListener = new ErrorDialogListener(this);

        final StringResources r = StringResources.getInstance(getActivity());
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(r.getString(112))
                .setMessage(r.getString(5815))
                .setNeutralButton(r.getString(100), onClickListener)
                .show();
    }

    /**
     * Open and intialize the camera
     *
     * @throws com.allevan.android.goevent.modules.photobooth.CameraUnavailableException
     */
    final void startCamera() throws CameraUnavailableException {

        if (paused || getActivity() == null) {
            // Typically happen when surfaceCreated occurs after onPause, or if user pauses before
            // the camera initialization task has a chance to occur
            return;
        }

        // The camera is opened once and reused. Camera.open() opens the first back-facing camera
        // and returns null when there is none; both that case and an exception become
        // CameraUnavailableException.
        if (null == camera) {
            try {
                camera = Camera.open();
            } catch (final Exception ex) {
                throw new CameraUnavailableException(ex);
            }
            if (null == camera) {
                throw new CameraUnavailableException(null);
            }
        }

        if (camera != null) {
            final Camera.Parameters parameters = camera.getParameters();
            // The camera's real view angles replace the defaults here; updateArView later passes
            // them to the controller.
            horizontalFov = parameters.getHorizontalViewAngle();
            verticalFov = parameters.getVerticalViewAngle();
        }

        // Preview setup needs a surface. Without one, this call only opens the camera and reads
        // the FOV, and surfaceChanged does the rest.
        if (surfaceHolder != null && camera != null) {
            if (previewing) {
                stopPreview();
            }

            final Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            int rotation = info.orientation;

            /*
             * Counter rotate if camera is rotated compared to its default orientation
             */
            int degrees = 0;
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // Subtracting the display rotation and adding 360 before the modulo keeps the result
            // in 0 to 359. Sensor 90 with the display at 0 gives 90; sensor 90 with the display at
            // 270 gives (90 - 270 + 360) % 360 = 180.
            rotation -= degrees;
            rotation += 360;
            rotation = rotation % 360;

            camera.setDisplayOrientation(rotation);

            final Camera.Size size = camera.getParameters().getPreviewSize();

            /* get the aspect ratio of the preview sized and apply it to the preview layout container */
            final double ratio = (double) (size.width) / (double) (size.height);

            final int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            final int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();

            // The preview's width/height ratio times the screen width gives the preview height.
            // For example, a 640x480 preview on a 720 px wide screen gives a ratio of 1.333 and a
            // height of 960.
            final int tempHeight = (int) (Math.floor((double) w * ratio));
            cameraPreview.setLayoutParams(new FrameLayout.LayoutParams(w, tempHeight));

            /* Correct the layout in order to have the preview and the footer not overlaping */
            if (cameraPreview.getHeight() < overlayView.getHeight()) {
                android.view.View l1 = getView().findViewById(R.id.ar_camera_frame_layout);
                l1.setLayoutParams(new LinearLayout.LayoutParams(w, tempHeight));

                l1 = footerLayout;
                l1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        h - tempHeight));
            }

            // Binding can release the camera on failure, so camera is checked for null again
            // before the error callback is set.
            bindPreview(surfaceHolder);
            if (camera == null) {
                throw new CameraUnavailableException(null);
            }

            camera.setErrorCallback(cameraErrorCallback);
            try {
                // previewing is set only after startPreview succeeds. A failure releases the
                // camera and is rethrown as CameraUnavailableException.
                camera.startPreview();
                previewing = true;
            } catch (final Throwable t) {
                releaseCamera();
                Log.e(TAG, "Starting preview failed: " + t);
                throw new CameraUnavailableException(null);
            }
        }
    }

    /**
     * Stop running camera if there is one
     */
    private void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        // The flag is cleared even when there is no camera, so after this call previewing is
        // always false.
        previewing = false;
    }

    /**
     * Resume the AR controller
     */
    private void resumeArController() {
        if (arController != null) {
            arController.resume();
        }
    }

    /**
     * Pause the AR controller
     */
    private void pauseArController() {
        if (arController != null) {
            arController.pause();
        }
    }

    /**
     * Release the current camera
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Nulling camera makes the next startCamera reopen it, and previewing is cleared with
            // it.
            camera = null;
            previewing = false;
        }
    }

    /**
     * Location information disabled or lost
     */
    @Override
    public final void onLocationLost() {
        // Only the loading state is replaced, so a lost location does not hide a detail or error
        // already on screen.
        if (viewState == STATE_LOADING) {
            setViewState(STATE_EMPTY_LOCATION);
        }
    }

    /**
     * Nearest poi detected, detail view is updated
     */
    @Override
    public final void onPoiSelected(PoiMarkerView poi) {


        // The cast relies on every marker wrapping a VenueEvent, as loadVenues creates them.
        final VenueEvent venue = (VenueEvent) poi.getPoi();
        final StringResources r = StringResources.getInstance(getActivity());

        detailViews.mainTitle.setText(venue.location);

        // update distance
        final TextView distanceView = detailViews.distance;
        final double distance = venue.getDistance();
        final StringResources localR = StringResources.getInstance(getActivity());
        final String distanceText;

        // Distances are in metres. Above 50000 a fixed text is shown. Above 1000 the value is
        // formatted in kilometres, e.g. 2500 gives 2.5. Otherwise the metres are rounded up, e.g.
        // 12.3 gives 13.
        if (distance > 50000) {
            distanceText = localR.getString(6211);
        } else if (distance > 1000) {
            distanceText = String.format(localR.getString(6212), distance / 1000.0);
        } else {
            distanceText = String.format(localR.getString(6213), (int) Math.ceil(distance));
        }

        distanceView.setText(distanceText);

        // A positive sortOrder, the event id stored by loadVenues, marks a venue with a play in
        // the window. Otherwise the footer shows the empty-event text and the footer cannot be
        // clicked.
        if (venue.sortOrder > 0) {

            // Name
            detailViews.title.setText(venue.name);

            // Subtitle
            final String time;

            if (venue.startDate != null && venue.endDate != null) {

                // startDate plus the start time stored in endDate gives the play's start. If that
                // is still ahead, the subtitle shows the start time; if it has passed and an end
                // time exists, it shows the end time; otherwise there is no time text.
                final Date date = DateUtils.combineDateAndTime(venue.startDate, venue.endDate);

                if (date.after(new Date())) {
                    time = String.format(r.getString(6206), DateUtils.format(getActivity(),
                            DateFormat.HHmm, venue.endDate));
                } else if (venue.updateDate != null) {
                    time = String.format(r.getString(6205),
                            DateUtils.format(getActivity(), DateFormat.HHmm, venue.updateDate));
                } else {
                    time = null;
                }

                // The day is always shown, joined to the time text by a comma when that text is
                // not empty.
                detailViews.subtitle.setText(!TextUtils.isEmpty(time) ? String.format("%s, %s", DateUtils.formatDay(
                        getActivity(), date), time) : DateUtils.formatDay(getActivity(), date));

            } else {
                detailViews.subtitle.setText(null);
            }

            // Image
            ImageManager.from(getActivity()).loadEventThumbnail(detailViews.image, venue.sortOrder);

            // With this listener, clicks on the detail footer reach onClick, which opens the
            // selected event.
            detailLayout.setOnClickListener(this);
            detailLayout.setClickable(true);

            setViewState(STATE_DETAIL);

        } else {

            detailLayout.setOnClickListener(null);
            detailLayout.setClickable(false);

            setViewState(STATE_EMPTY_EVENT_DETAIL);
        }
    }

    /**
     * No more poi is active, no nearest live content
     */
    @Override
    public final void onPoiDeselected() {
        setViewState(STATE_EMPTY_LOCATION);
    }

    private void setViewState(final int state) {

        // Without an activity nothing changes, not even viewState. The first switch sets the text,
        // and the second sets visibility. STATE_DETAIL and STATE_ERROR_PLAIN set no text, so the
        // views keep what they already hold.
        if (getActivity() != null) {
            final StringResources r = StringResources.getInstance(getActivity());

            viewState = state;
            switch (viewState) {
                case STATE_ERROR_DETAIL:
                case STATE_ERROR:
                    errorView.setText(r.getString(8302));
                    break;
                case STATE_PREVIEW:
                    errorView.setText(r.getString(8303));
                    break;
                case STATE_LOADING:
                    emptyView.setText(r.getString(8306));
                    break;
                case STATE_EMPTY_LOCATION:
                    emptyView.setText(r.getString(8301));
                    break;
                case STATE_EMPTY_EVENT_DETAIL:
                    detailEmptyView.setText(r.getString(8305));
                    break;
            }

            switch (viewState) {
                case STATE_ERROR_DETAIL:
                case STATE_ERROR:
                case STATE_PREVIEW:
                case STATE_ERROR_PLAIN:
                    detailLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:
                case STATE_EMPTY_LOCATION:
                    detailLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case STATE_EMPTY_EVENT_DETAIL:
                    detailLayout.setVisibility(View.VISIBLE);
                    detailEmptyView.setVisibility(View.VISIBLE);
                    detailContent.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case STATE_DETAIL:
                    detailLayout.setVisibility(View.VISIBLE);
                    detailEmptyView.setVisibility(View.GONE);
                    detailContent.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(final android.view.View v) {
        // Only a click on the detail footer while a POI is selected does anything. It passes the
        // stored event id and type 0 to the event screen class for type 0 and presents that screen
        // as a modal.
        if (v == detailLayout && arController.getSelectedPoi() != null) {

            final VenueEvent venue = (VenueEvent) arController.getSelectedPoi().getPoi();

            final Bundle bundle = new Bundle();
            bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", venue.sortOrder);
            bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);

            final Intent intent = UriRouter.fragmentIntentWithArgs(getActivity(),
                    EventIntents.getEventClass(0), bundle);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

            startActivity(intent);
        }
    }

    @Override
    public final void onArContentReady() {
        // When content is ready, the footer shows the preview message, which sits in the error
        // view.
        setViewState(STATE_PREVIEW);
    }

    @Override
    public final void onLoadingStarted() {
        setViewState(STATE_LOADING);
    }

    @Override
    public final boolean usesBackground() {
        return false;
    }

    @Override
    public final String getScreenName() {
        return "/schedule/ar";
    }

}
