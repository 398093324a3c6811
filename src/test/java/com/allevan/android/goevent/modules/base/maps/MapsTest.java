/*
 * Opens the maps list of the "ps" festival, follows its second row to the map screen, and checks
 * that screen's title and pins. It finds the pins by rendering the map view into a bitmap and
 * scanning it for the pin colour. It taps the first pin found, and the callout that appears must
 * start the venue events screen for the venue it names. pins relies on near to merge the pixels of
 * one pin into one point, tap needs such a point, and find walks the view tree for the map and the
 * callout.
 */
package com.allevan.android.goevent.modules.base.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.modules.base.schedule.venue.VenueEventsFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;
import com.cyrilmottier.polaris.MapCalloutView;
import com.cyrilmottier.polaris.PolarisMapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps list (text 20101) and the venue map it opens (on the Polaris map stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theStagesRowOpensTheVenueMapWhoseCalloutOpensTheVenuesEvents() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// The maps route must list exactly two rows; the second one, index 1, is the stages row
		// clicked below.
		final ListView list = (ListView) AppScreens.open(main, "maps").getView().findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		final View stages = list.getAdapter().getView(1, null, list);
		list.performItemClick(stages, 1, 1);
		// Robolectric records started activities rather than running them, so the map screen is
		// built by hand from this intent.
		final Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GoogleMapActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("com.allevan.android.goevent.extra.VENUES_TYPE", -1));

		// visible() attaches the window so the map view gets a real width and height; pins needs
		// them, since Bitmap.createBitmap throws on a zero size.
		final GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, opened).setup().visible().get();
		assertEquals("Stages", map.getTitle().toString());
		final PolarisMapView mapView = find(map.getWindow().getDecorView(), PolarisMapView.class);
		final List<int[]> pins = pins(mapView, map.getResources().getColor(R.color.pin_on_map_color));
		assertEquals(3, pins.size());

		// The scan runs top to bottom, so index 0 is the pin whose highest pixel is topmost, the
		// leftmost one on a tie.
		tap(mapView, pins.get(0));
		final MapCalloutView callout = find(mapView, MapCalloutView.class);
		final String venue = ((TextView) ((ViewGroup) callout.getChildAt(0)).getChildAt(0)).getText().toString();
		callout.performClick();
		final Intent events = shadowOf(map).getNextStartedActivity();
		assertEquals(VenueEventsFragment.class, events.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		final Bundle args = events.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS");
		assertEquals(venue, args.getString("com.allevan.android.goevent.extra.VENUE_NAME"));
		assertTrue(args.getInt("com.allevan.android.goevent.extra.VENUE_ID") > 0);
	}

	/** The heads of the pins the map shows: one point in each group of pixels of the pin colour. */
	private static List<int[]> pins(final View mapView, final int color) {
		// Under the native graphics mode the draw call paints real pixels, so the colour test
		// below sees what the map shows.
		final Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(bitmap));
		final List<int[]> pins = new ArrayList<int[]>();
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// A pixel starts a new pin only if it has the exact pin colour, alpha included,
				// and no point found so far is near it, so each point is the top row of its pin.
				if (bitmap.getPixel(x, y) == color && !near(pins, x, y)) {
					pins.add(new int[] { x, y });
				}
			}
		}
		return pins;
	}

	private static boolean near(final List<int[]> points, final int x, final int y) {
		for (final int[] point : points) {
			// The bounds are strict: a point at (100, 50) absorbs (139, 109) but not (140, 50),
			// which becomes a pin of its own.
			if (Math.abs(point[0] - x) < 40 && Math.abs(point[1] - y) < 60) {
				return true;
			}
		}
		return false;
	}

	private static void tap(final View view, final int[] point) {
		final long now = SystemClock.uptimeMillis();
		// Both events share one time; the 4 px shift moves the touch from the pin's topmost pixel
		// into its body.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1] + 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1] + 4, 0));
		AppScreens.idle();
	}

	/**
	 * Depth-first, the view itself before its children, which are tried in order; the result is
	 * null when no view in the tree has the type.
	 */
	private static <T> T find(final View view, final Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
