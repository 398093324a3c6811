/*
 * Checks a sliding puzzle game that was saved in preferences, resumed and then won. The test
 * stores a board one move from solved, with 40 moves and 100 seconds already counted. It opens the
 * "taquin" route in GOOneFragmentActivity, accepts the resume dialog and taps the last tile. It
 * then checks the win state, title and best-game values, and that the saved board is gone. Last,
 * it checks that pause and resume keep the result on show, and that a game restarted after the win
 * is not left paused.
 */
package com.allevan.android.goevent.modules.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The sliding puzzle, opened by its route "taquin".
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Clears the app singletons between tests.
		AppSingletons.reset();
	}

	@Test
	public void aResumedGameSolvedWithTheLastMoveBecomesTheBestGame() {
		final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0);
		// The board is row-major, with 0 for the empty cell. Index 14 is row 3, column 2, and tile
		// 15 sits at index 15, so a single slide solves it.
		preferences.edit().putString(PreferenceKeys.taquinKey("BOARD"), "1,2,3,4,5,6,7,8,9,10,11,12,13,14,0,15")
				.putInt(PreferenceKeys.taquinKey("MOVES"), 40).putLong(PreferenceKeys.taquinKey("TIME"), 100).commit();
		// DeepLinks turns the internal route into the intent that makes the one-fragment activity
		// show the puzzle.
		final ActivityController<GOOneFragmentActivity> controller = Robolectric.buildActivity(GOOneFragmentActivity.class,
				DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/taquin")).setup();
		final GOOneFragmentActivity activity = controller.get();
		final PuzzleFragment puzzle = (PuzzleFragment) activity.getSupportFragmentManager().getFragments().get(0);

		// Because a board is saved, play asks whether to resume instead of starting a new game.
		puzzle.playButton.performClick();
		final AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("A game is in progress. Resume it?", shadowOf(resume).getMessage().toString());
		resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clock moves forward 3 s in steps, so timers posted after the resume fire before
		// state is read.
		idle(3000);
		assertEquals(2, puzzle.state);

		// The empty cell is the third of the last row: a tap on the last tile slides it there.
		final float tile = puzzle.boardView.getWidth() / 4f;
		// Uses Robolectric's uptime clock for both the down time and the event time of the
		// synthetic touch.
		final long now = SystemClock.uptimeMillis();
		// With 3.5 tile widths on both axes the touch lands in the centre of the bottom-right
		// cell, which holds tile 15. For a 400 px board, tile is 100 and the touch is at (350,
		// 350). Only ACTION_DOWN is sent.
		puzzle.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tile * 3.5f, tile * 3.5f, 0));
		idle(3000);

		assertEquals(3, puzzle.state);
		assertEquals("Well done!", puzzle.titleView.getText().toString());
		// The 40 saved moves plus the winning slide give 41.
		assertEquals(41, preferences.getInt(PreferenceKeys.taquinKey("BEST_MOVES"), 0));
		// The clock went on from the saved 100 s while the board was in play.
		final long time = preferences.getLong(PreferenceKeys.taquinKey("BEST_TIME"), 0);
		// The time is in seconds, going on from the saved 100, and only a few seconds of clock
		// passed while playing.
		assertEquals(true, time > 100 && time < 110);
		// The score is 10000 - 10 × time - 20 × moves. For example, time 103 gives 10000 - 1030 -
		// 820 = 8150.
		assertEquals(10000 - 10 * time - 20 * 41, preferences.getLong(PreferenceKeys.taquinKey("BEST_SCORE"), 0));
		// A solved game removes the saved board, so the next play does not offer to resume.
		assertEquals(false, preferences.contains(PreferenceKeys.taquinKey("BOARD")));

		// Leaving and coming back keeps the result on show; a game restarted after the win goes on
		// after the next return.
		controller.pause().resume();
		assertEquals(View.VISIBLE, puzzle.leftPanel.container.getVisibility());
		// Refresh asks for confirmation; the positive button on the next line starts a new game.
		puzzle.onToolbarItemSelected(null, R.id.action_bar_refresh);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(3000);
		controller.pause().resume();
		// The new game must still be running after pause and resume.
		assertEquals(false, puzzle.boardView.isPaused());
	}

	/**
	 * Advances the main looper in 100 ms steps, so delayed messages run in time order. A value
	 * that is not a multiple of 100 rounds up, so 250 runs three steps (300 ms).
	 */
	private static void idle(final long millis) {
		for (long spent = 0; spent < millis; spent += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
