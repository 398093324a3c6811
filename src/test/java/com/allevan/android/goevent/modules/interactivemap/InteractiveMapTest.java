/*
 * Opens the interactive map through its internal link and runs the services its start queued, so
 * the schedule and the maps come from the running server. It then drives the map's tiled scroll
 * view with synthetic touch events. The tests check that a tap selects the stage under it, and
 * that a repeated maps download moves or drops that selection after the map XML is rewritten on
 * disk. They also check that a long-pressed pin can be renamed and then deleted through its edit
 * screen, reading the marker provider after each change. Singletons are reset after each test.
 */
package com.allevan.android.goevent.modules.interactivemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.content.c;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.TiledScrollView;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.goframework.map.MapSyncingService;
import com.allevan.android.goevent.goframework.provider.MarkerProvider;
import com.allevan.android.goevent.goframework.widget.Marker;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.RunningServer;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The interactive map of the festival site (route maps/M/1), whose XML and tiles come with the
 * replacement server's newer data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractiveMapTest {
	/**
	 * A class rule, so one server runs for all tests of the class.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theMapComesWithTheNewDataAndATapOnAStageSelectsIt() throws Exception {
		final InteractiveMapFragment map = openMap();

		assertEquals(View.VISIBLE, map.getView().findViewById(R.id.map_root).getVisibility());
		// The new data holds three annotations.
		assertEquals(3, map.annotationCursor.getCount());
		// The Harbour Stage's area, 247,344 to 367,424 in full-resolution pixels, on screen.
		tap(map, 300, 380);
		assertEquals("Harbour Stage", map.selectedTitle);
		// The selected id and type come from the element entry of the stage's area.
		assertEquals(1, map.selectedElementId);
		assertEquals(4, map.selectedElementType);
		assertEquals(View.VISIBLE, map.scrollView.getSelectedMarkerView().getVisibility());
		// On the area's centre, 307,384, at the first level, half the full resolution.
		final TiledScrollView.LayoutParams pin = (TiledScrollView.LayoutParams) map.scrollView.getSelectedMarkerView().getLayoutParams();
		// Halving the centre 307,384 gives 153.5 and 192; the int layout position keeps 153.
		assertEquals(153, pin.x);
		assertEquals(192, pin.y);
	}

	@Test
	public void whenTheMapsAreDownloadedAgainTheSelectionFollowsItsStageOrIsDropped() throws Exception {
		final InteractiveMapFragment map = openMap();
		tap(map, 300, 380);
		final File xml = new File(c.getResourcesPath(RuntimeEnvironment.getApplication()), "Maps/1/map.xml");
		// The untouched text is kept, so each rewrite below starts again from the original XML.
		final String original = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);

		// The Harbour Stage moved to 47,44 (its area is 120 x 80).
		Files.write(xml.toPath(), original.replace("x=\"247\" y=\"344\"", "x=\"47\" y=\"44\"").getBytes(StandardCharsets.UTF_8));
		downloadMaps();
		// The area keeps its 120 x 80 size: 47 + 120 = 167 and 44 + 80 = 124.
		assertEquals(new Rect(47, 44, 167, 124), map.selectionBounds);
		// Pins are laid out at the first level, half the full resolution.
		final TiledScrollView.LayoutParams pin = (TiledScrollView.LayoutParams) map.scrollView.getSelectedMarkerView().getLayoutParams();
		// The new centre is 107,84; halving gives 53.5 and 42, and the int keeps 53.
		assertEquals(53, pin.x);
		assertEquals(42, pin.y);
		assertEquals("Harbour Stage", map.selectedTitle);

		// The stage left the map.
		Files.write(xml.toPath(), original.replace("<element id=\"1\" type=\"4\" />", "<element id=\"9\" type=\"4\" />").getBytes(StandardCharsets.UTF_8));
		downloadMaps();
		assertNull(map.selectedTitle);
		assertEquals(View.GONE, map.scrollView.getSelectedMarkerView().getVisibility());
	}

	@Test
	public void aPinDroppedByALongPressIsRenamedThenDeletedOnItsEditScreen() throws Exception {
		final InteractiveMapFragment map = openMap();
		final long now = SystemClock.uptimeMillis();
		// These coordinates are screen pixels, not map pixels, since tap() is not used. The looper
		// is advanced a full second between down and up, so the press is held long enough to count
		// as a long press.
		map.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
		final Marker marker = map.scrollView.getMarkers().get(0);
		assertEquals("My pin", marker.title);
		// The new pin is stored in the marker provider at once, under its default title.
		assertEquals("My pin", storedTitle(marker.id));

		final Intent edit = editScreenOf(map, marker);
		final EditMarkerActivity editor = Robolectric.buildActivity(EditMarkerActivity.class, edit).setup().get();
		assertEquals("My pin", editor.titleField.getText().toString());
		editor.titleField.setText("Our meeting point");
		editor.descriptionField.setText("By the food trucks");
		editor.findViewById(R.id.btn_validate).performClick();
		// The editor's result is handed to the map's activity by hand, through the same intent, as
		// if the edit screen had returned.
		shadowOf(map.getActivity()).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("Our meeting point", marker.title);
		assertEquals("Our meeting point", storedTitle(marker.id));

		// The edit screen's delete action.
		final Intent again = editScreenOf(map, marker);
		final EditMarkerActivity deleter = Robolectric.buildActivity(EditMarkerActivity.class, again).setup().get();
		deleter.finishWithAction(2);
		shadowOf(map.getActivity()).receiveResult(again, shadowOf(deleter).getResultCode(), shadowOf(deleter).getResultIntent());
		assertTrue(map.scrollView.getMarkers().isEmpty());
		// storedTitle gives null once the provider has no row for the id.
		assertNull(storedTitle(marker.id));
	}

	/** Taps the pin, then its callout, which asks for the pin's edit screen. */
	private static Intent editScreenOf(final InteractiveMapFragment map, final Marker marker) {
		// Clicking the marker's pin shows its callout. The selection view is skipped because it
		// can carry the same description.
		for (int i = 0; i < map.scrollView.getChildCount(); i++) {
			final View child = map.scrollView.getChildAt(i);
			if (child instanceof ImageView && marker.title.equals(child.getContentDescription()) && child != map.scrollView.getSelectedMarkerView()) {
				child.performClick();
			}
		}
		// The callout is taken to be the one visible TextView child; its click asks for the edit
		// screen.
		for (int i = 0; i < map.scrollView.getChildCount(); i++) {
			final View child = map.scrollView.getChildAt(i);
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				child.performClick();
			}
		}
		// The callout starts the editor for a result. Its intent is returned so the caller can
		// build the editor from it and send the result back through receiveResult.
		final Intent edit = shadowOf(map.getActivity()).getNextStartedActivityForResult().intent;
		assertEquals(EditMarkerActivity.class.getName(), edit.getComponent().getClassName());
		return edit;
	}

	/**
	 * Queries the provider for the marker's row by id; null when no row matches. The cursor is
	 * closed in the finally even if reading it throws.
	 */
	private static String storedTitle(final long markerId) {
		final Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MarkerProvider.CONTENT_URI, new String[] { "title" }, "_id=?",
				new String[] { Long.toString(markerId) }, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** What the maps' syncing service does when the app starts it. */
	private static void downloadMaps() {
		// The intent service is built directly and handleIntent runs synchronously with the job
		// type extra. Idle then runs what it posted to the main thread.
		Robolectric.buildIntentService(MapSyncingService.class, new Intent().putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 514)).create().handleIntent();
		AppScreens.idle();
	}

	/**
	 * Resolves the map link to an intent and builds the one-fragment activity with setup(). The
	 * map is the activity's first fragment.
	 */
	private static InteractiveMapFragment openMap() throws Exception {
		final Intent intent = DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/maps/M/1");
		final GOOneFragmentActivity activity = Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get();
		// The activity's start syncs the schedule and then the maps.
		RunningServer.runStartedServices();
		return (InteractiveMapFragment) activity.getSupportFragmentManager().getFragments().get(0);
	}

	/** Taps the map at a point given in full-resolution map pixels. */
	private static void tap(final InteractiveMapFragment map, final int x, final int y) {
		// A map pixel times the tile scale, minus the scroll offset, gives the screen point. With
		// a scale of 0.5 and offsets of 20 and 10, the point 300,380 lands at 130,180.
		final float scale = map.scrollView.getTileScale();
		final float screenX = x * scale - map.scrollView.getScrollOffsetX();
		final float screenY = y * scale - map.scrollView.getScrollOffsetY();
		final long now = SystemClock.uptimeMillis();
		map.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
		// Up comes 50 ms after down, far short of the one-second hold used for a long press, so
		// this stays a tap.
		map.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screenX, screenY, 0));
		AppScreens.idle();
	}
}
