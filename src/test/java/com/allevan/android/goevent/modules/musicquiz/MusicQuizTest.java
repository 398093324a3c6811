/*
 * Registers preview media for the playlist's tracks with Robolectric's media player shadow and
 * opens the quiz through its internal link. It plays six rounds, advancing the main looper's clock
 * and answering each round with its right artist. It then checks the final score shown, the best
 * score saved in shared preferences, and the script the contest form page receives after it loads.
 * play() runs the services the quiz started before moving the clock, so that requested work is
 * under way while the time passes.
 */
package com.allevan.android.goevent.modules.musicquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The audio music quiz (route quizaudio) on the quiz playlist of the Deezer stand-in, on a device
 * that plays the tracks' previews, and its contest form.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicQuizTest {
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void sixRightAnswersMakeTheBestScoreWhichTheContestFormReceives() throws Exception {
		// The device plays the previews of the quiz playlist, 30 s each.
		for (int track = 50101; track <= 50107; track++) {
			// MediaInfo gives each preview a 30000 ms duration and a 100 ms preparation delay.
			// Tracks 50101 to 50107 make seven previews for the six questions.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/northwind/previews/" + track + ".mp3"), new ShadowMediaPlayer.MediaInfo(30000, 100));
		}
		final Intent intent = DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/quizaudio");
		final GOOneFragmentActivity activity = Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get();
		AppScreens.idle();
		// Runs the services queued by the activity's start, so the quiz's data arrives before its
		// view is read.
		RunningServer.runStartedServices();
		final MusicQuizFragment quiz = (MusicQuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertEquals("Welcome to the Northwind Festival music quiz Listen to the song and find its artist\nmusic quiz", AppScreens.text(quiz.getView()).trim());

		quiz.getView().findViewById(R.id.quiz_welcome_button).performClick();
		int score = 0;
		for (int question = 1; question <= 6; question++) {
			play(2);
			final QuizRound round = quiz.quiz.getCurrentRound();
			// The choices show their albums' covers, from the media host.
			final ImageView cover = (ImageView) quiz.getView().findViewById(R.id.artist_image_1);
			// Idles up to 100 times until the cover becomes a BitmapDrawable; if it never does,
			// the cast below fails.
			for (int wait = 0; wait < 100 && !(cover.getDrawable() instanceof BitmapDrawable); wait++) {
				AppScreens.idle();
			}
			assertEquals(250, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
			assertTrue(AppScreens.text(quiz.getView()), AppScreens.text(quiz.getView()).contains(question + "/6 "));
			// The artist of the track that plays, answered within a few seconds.
			assertEquals(round.getTrack().getSubtitle(), round.getChoice(round.getAnswer()[0]).getName());
			quiz.getView().findViewById(ARTISTS[round.getAnswer()[0]]).performClick();
			// 27 * 100 / 30 is 90 in integer arithmetic, the least the test accepts for an answer
			// given after about two seconds.
			assertTrue(round.getPoints() >= 27 * 100 / 30);
			score += round.getPoints();
			// One more second of play lets the round end before the next question is asked for.
			play(1);
			quiz.getView().findViewById(R.id.quiz_next).performClick();
		}
		AppScreens.idle();

		assertEquals(Integer.toString(score), ((TextView) quiz.getView().findViewById(R.id.game_your_score_value)).getText().toString());
		// Six rounds of at least 90 each make at least 540, so the default of 0 could not match if
		// the key were missing.
		assertEquals(score, RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).getInt(PreferenceKeys.audioQuizBestScoreKey(), 0));

		// The contest form gets the scores written into its page.
		quiz.getView().findViewById(R.id.game_contest).performClick();
		// The contest screen is built from the intent that the shadow recorded.
		final GOOneFragmentActivity contest = Robolectric.buildActivity(GOOneFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		final WebView form = (WebView) contest.findViewById(R.id.web_view);
		assertEquals("http://api1.forms.example/forms/festival-2014/form-0/lang-0//", shadowOf(form).getLastLoadedUrl());
		// The shadow web view does not report the load, so onPageFinished is called by hand. The
		// client then loads a script that writes the score into the page, and that script becomes
		// the last loaded URL.
		shadowOf(form).getWebViewClient().onPageFinished(form, shadowOf(form).getLastLoadedUrl());
		assertTrue(shadowOf(form).getLastLoadedUrl(), shadowOf(form).getLastLoadedUrl().contains("replace(/__BEST_SCORE__/g, '" + score + "')"));
	}

	/**
	 * Button ids in the order of the round's choice indexes.
	 */
	private static final int[] ARTISTS = { R.id.artist_1, R.id.artist_2, R.id.artist_3, R.id.artist_4 };

	/** Lets the quiz play on for the given seconds, the audio service playing what it is asked. */
	private static void play(final int seconds) throws ClassNotFoundException {
		// Starts the work the quiz requested, then advances the main looper's clock by the given
		// seconds and idles what became due.
		RunningServer.runStartedServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		AppScreens.idle();
	}
}
