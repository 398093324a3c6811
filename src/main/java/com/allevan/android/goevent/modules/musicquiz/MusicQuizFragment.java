/*
 * Runs a music quiz screen: once a sync service delivers the quiz data, it builds a QuizEngine,
 * shows a welcome screen, then plays rounds where the user picks one of four artists against a
 * 30-second countdown, and ends on a results screen that stores the best score and offers sharing,
 * a contest entry and a retry. A single int state drives showState, which sets the visibility of
 * every view group for that state; the listener classes enter through the static changeState and
 * restartQuiz helpers, and the engine reports back through the callback methods. The views live in
 * a QuizViews holder that is rebuilt in onCreateView and dropped in onDestroyView. The engine and
 * state outlive the view, so a recreated view is redrawn from them. Lifecycle hooks pause or
 * resume engine playback and keep the screen on while a quiz exists.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.drawable.ResourceDrawable;
import com.allevan.android.goevent.gcframework.util.Feedback;
import com.allevan.android.goevent.gcframework.util.FeedbackType;
import com.allevan.android.goevent.gcframework.util.SyncCallbacks;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.AudioActivity;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioIds;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.links.TweetSharer;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.musicquiz.engine.QuizEngine;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Locale;

public class MusicQuizFragment extends AudioActivity implements SyncCallbacks, ContestCallbacks {

	static final String	LOG_TAG2								= MusicQuizFragment.class.getName();

	/**
	 * Builds the analytics event names ("game_audioquiz") and the screen name ("/game/audioquiz").
	 */
	private static final String QUIZ_MODULE = "audioquiz";

	/**
	 * Values for state; showState switches on them, and -1 and 0 share the same loading layout.
	 */
	static final int						STATE_DISABLED					= -1;
	static final int						STATE_ENABLED						= 0;
	static final int						STATE_WELCOME_STATE			= 1;
	static final int						STATE_LOADING_QUESTION_STATE	= 2;
	static final int						STATE_QUESTION_STATE		= 3;
	static final int						STATE_NEXT_BAD_STATE		= 4;
	static final int						STATE_NEXT_GOOD_STATE		= 5;
	static final int						STATE_NEXT_NONE_STATE		= 6;
	static final int						STATE_LOADING_ROUND_STATE	= 7;
	static final int						STATE_RESULTS_STATE			= 8;

	/**
	 * Created in onNewItemsChanged and set back to null in onDestroy; the lifecycle methods and
	 * onCreateView test it for null before using it.
	 */
	QuizEngine		quiz;

	/**
	 * Holds the last value passed to showState even while there is no view, so onCreateView can
	 * redraw the same screen after recreation.
	 */
	private int									state										= STATE_DISABLED;
	/**
	 * Set by onPause only when an engine exists and cleared by onResume, so onResume can tell that
	 * the engine was paused here.
	 */
	private boolean								paused										= false;

	Vibrator										vibrator;

	/**
	 * Null between onDestroyView and the next onCreateView; showState skips all UI work while it
	 * is null.
	 */
	QuizViews									views;

	/**
	 * Seconds left on the countdown, from 30 down to 0. It is reset to 30 for each question,
	 * derived from the elapsed seconds in onScore, and forced to 0 in onRetry.
	 */
	int												secondsRemaining				= 30;

	/**
	 * Zero-based and shown to the user as questionIndex + 1, so 0 is displayed as "1/6".
	 */
	int												questionIndex=0;

	/**
	 * The animation objects are built once in onCreateView and shared by all four artist slots and
	 * both text views.
	 */
	private AnimationSet									animations							= new AnimationSet();

	// entry points for the listener classes

	static void changeState(MusicQuizFragment fragment, int newState) {
		// Static entry points let the listener classes drive the private showState; this overload
		// passes no round.
		fragment.showState(newState, null);
	}

	static void changeState(MusicQuizFragment fragment, int newState, QuizRound round) {
		// Passes a round so that question and answer states can fill in the artist slots.
		fragment.showState(newState, round);
	}

	static void restartQuiz(MusicQuizFragment fragment) {
		// The index and the engine are reset before the redraw, so the welcome screen shows "1/6"
		// and a score of 0.
		fragment.questionIndex = 0;
		fragment.quiz.reset();
		fragment.showState(STATE_WELCOME_STATE, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (quiz != null) {
			// Screen-on handling and the paused flag only apply once an engine exists; before the
			// data loads there is nothing to pause.
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			paused = true;
			if (quiz.isPlaying()) {
				quiz.pause();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (quiz != null) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// If the engine is not playing while a round is active or loading, playback stopped
			// while the screen was away, so the round is closed through onRetry as though time had
			// run out.
			if (!quiz.isPlaying() && (state == STATE_QUESTION_STATE || state == STATE_LOADING_ROUND_STATE || state == STATE_LOADING_QUESTION_STATE)) {
				AudioManager.notifyPlaybackStopped(this.getSherlockActivity());
				this.onRetry();
			}
			else if (paused && (state == STATE_QUESTION_STATE || state == STATE_LOADING_ROUND_STATE || state == STATE_LOADING_QUESTION_STATE)) {
				quiz.resume();
			}
			// Cleared in every case, so a later resume does not act on an old pause.
			paused = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (quiz != null) {
			// Pairs with the registerPlaybackReceiver call in onNewItemsChanged and must run
			// before quiz is set to null.
			unregisterPlaybackReceiver(quiz.getPlayer());
			if (quiz.isPlaying()) {
				AudioManager.stopPlayback();
			}
			quiz = null;
		}

		// Runs even when no engine was created, so the play timing is always stopped when the
		// fragment is destroyed.
		trackPlayEvent();
	}

	private void trackPlayEvent() {
        // Locale.US keeps the event name the same whatever the device language; the results state
        // also calls this when a game completes.
        AnalyticsTracker.getInstance(getActivity()).stopTiming(String.format(Locale.US, "game_%s", QUIZ_MODULE), "play", null);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The vibrator is fetched only once and kept across view recreations.
		if (vibrator == null) {
			vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		}

    StringResources strings = StringResources.getInstance(getActivity().getApplicationContext());

		// The text-out animations move the bottom text 300 px down and the top text 300 px up over
		// 1 s; fillAfter keeps each text at its end position until clearAnimation is called in the
		// welcome state.
		animations.bottomTextOut = new TranslateAnimation(0, 0, 0, 300);
		animations.bottomTextOut.setDuration(1000);
		animations.bottomTextOut.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.bottomTextOut.setFillAfter(true);

		animations.topTextOut = new TranslateAnimation(0, 0, 0, -300);
		animations.topTextOut.setDuration(1000);
		animations.topTextOut.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.topTextOut.setFillAfter(true);

		// Answer reveal scales the picked or correct slot to 110% and the others to 90% about
		// their centres over 0.5 s, and fillAfter holds the scale.
		animations.answerZoomIn = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animations.answerZoomIn.setDuration(500);
		animations.answerZoomIn.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.answerZoomIn.setFillAfter(true);

		animations.answerZoomOut = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animations.answerZoomOut.setDuration(500);
		animations.answerZoomOut.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.answerZoomOut.setFillAfter(true);

		// Fades from 0 to 1 over 1 s, then repeats once in reverse, so the points text fades in
		// and out over 2 s in total.
		animations.blink = new AlphaAnimation(0.0f, 1.0f);
		animations.blink.setDuration(1000);
		animations.blink.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.accelerate_interpolator));
		animations.blink.setRepeatMode(Animation.REVERSE);
		animations.blink.setRepeatCount(1);
		animations.blink.setFillAfter(true);

		animations.slideUp = new TranslateAnimation(0, 0, 100, 0);
		animations.slideUp.setDuration(1000);

		// The slide-in and slide-out animations for the artist slots come from resources;
		// fillAfter on the slide-out keeps the slots in their end state after the animation ends.
		animations.artistIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.animation_in_quiz);

		animations.artistOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.animation_out_quiz);
    animations.artistOut.setFillAfter(true);

    views = new QuizViews();

		// Inflated without attaching, because the fragment returns the root to its host.
		views.root = (FrameLayout) inflater.inflate(R.layout.musicquiz, container, false);
    // Needs the inflated root, whose background is cast to TransitionDrawable, and the current
    // state.
    updateBackground();

		/**
		 * Stateful view
		 */
		views.statefulView = (StatefulView) views.root.findViewById(R.id.stateful_view);
		views.statefulView.setEmptyImage(R.drawable.design_general_empty);
    views.statefulView.setTitle(strings.getString(5703));

    views.quizGame = views.root.findViewById(R.id.quiz_game);
    views.gameScore = views.root.findViewById(R.id.game_score);

		// On a fresh creation the error view starts hidden; after recreation it keeps its inflated
		// visibility until showState hides it.
		if (savedInstanceState == null) {
			views.statefulView.setVisibility(View.GONE);
		}

		/**
		 * Bottom text
		 */
		views.bottomText = (TextView) views.root.findViewById(R.id.quiz_text_bottom);
		// Two lines of text; the part after the newline is enlarged 1.6 times and coloured. For
		// "ab\ncd" the newline index is 2, so the spans cover characters 3 to 5.
		String s = String.format("%s\n%s", strings.getString(5702), strings.getString(1034));
		SpannableString spannableString = new SpannableString(s);
		int indexOfBreakingLine = s.indexOf("\n");
		// The check is false only when the first string is empty, which leaves the whole text
		// unstyled.
		if (indexOfBreakingLine > 0) {
			spannableString.setSpan(new RelativeSizeSpan(1.6f), indexOfBreakingLine + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.quizaudio_colored_color));
			spannableString.setSpan(color, indexOfBreakingLine + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		views.bottomText.setText(spannableString);

		/**
		 * Top text
		 */
		views.topText = (TextView) views.root.findViewById(R.id.quiz_text_top);
		// The drawable is set in the bottom slot, so it appears below the text.
		views.topText.setText(String.format(Locale.US, strings.getString(5701), strings.getString(1)));
		views.topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.deezer_header);

		/**
		 * Welcome View
		 */
		views.startLayout = (FrameLayout) views.root.findViewById(R.id.quiz_start_layout);
		// The same view is looked up twice, first to attach the start listener and then as an
		// ImageView to set its drawable.
		View viewButton = views.startLayout.findViewById(R.id.quiz_welcome_button);
		viewButton.setOnClickListener(new WelcomeButtonListener(this));

		ImageView buttonImage = (ImageView) views.startLayout.findViewById(R.id.quiz_welcome_button);
		buttonImage.setImageDrawable(new ResourceDrawable(getResources(), R.drawable.quizaudio_welcome_button));

		views.progress = (ProgressBar) views.root.findViewById(R.id.progress);

		/**
		 * Countdown
		 */
		views.countdown = (CountDownProgressView) views.root.findViewById(R.id.quiz_countdown);
		// views.countdown must be assigned before this call, because setCountdown writes to it.
		setCountdown(secondsRemaining);

		views.nextButton = (Button) views.root.findViewById(R.id.quiz_next);

		views.nextButton.setBackgroundDrawable(new ResourceDrawable(getResources(), R.drawable.quizaudio_player_button_background));
		// The label is upper-cased with the app's chosen language locale rather than the device
		// default.
		views.nextButton.setText(StringResources.getInstance(getActivity().getApplicationContext()).getString(1104).toUpperCase(LanguageManager.from(getActivity()).getLocale()));

		views.nextButton.setOnClickListener(new NextButtonListener(this));

		/**
		 * Score
		 */

    views.scoreLayout = (FrameLayout) views.root.findViewById(R.id.quiz_score);

		TextView definitionTotalScore = (TextView) views.scoreLayout.findViewById(R.id.quiz_score_total_score_text);
		definitionTotalScore.setText(strings.getString(200));

		views.totalScore = (TextView) views.root.findViewById(R.id.quiz_score_total_score);
		// If the engine survived view recreation, its running score is restored; otherwise the
		// score starts at 0.
		if (quiz != null) {
			views.totalScore.setText(String.valueOf(quiz.getScore()));
		}
		else {
			views.totalScore.setText("0");
		}

		views.questionCount = (TextView) views.root.findViewById(R.id.quiz_score_count_questions);
		// The progress shows the current question only when a quiz exists; otherwise it shows
		// "1/6".
		if (quiz != null) {
			showQuestionProgress(questionIndex + 1);
		}
		else {
			showQuestionProgress(1);
		}

		views.currentQuestion = (TextView) views.root.findViewById(R.id.quiz_score_current_question);
		// Clears any leftover blink animation on the points text before the state is redrawn.
		views.currentQuestion.clearAnimation();

		/**
		 * Artists
		 */
		views.artistLayouts[0] = (LinearLayout) views.root.findViewById(R.id.artist_1);
		// Each slot's listener gets the same index that showState uses for round.getChoice(i) and
		// for the answer checks.
		views.artistLayouts[0].setOnClickListener(new ArtistClickListener(this, 0));

		views.artistImages[0] = (AsyncImageView) views.artistLayouts[0].findViewById(R.id.artist_image_1);
		views.artistNames[0] = (TextView) views.artistLayouts[0].findViewById(R.id.artist_name_1);

		views.artistResponses[0] = (ImageView) views.artistLayouts[0].findViewById(R.id.artist_response_1);

		views.artistLayouts[1] = (LinearLayout) views.root.findViewById(R.id.artist_2);
		views.artistLayouts[1].setOnClickListener(new ArtistClickListener(this, 1));

		views.artistImages[1] = (AsyncImageView) views.artistLayouts[1].findViewById(R.id.artist_image_2);
		views.artistNames[1] = (TextView) views.artistLayouts[1].findViewById(R.id.artist_name_2);
		views.artistResponses[1] = (ImageView) views.artistLayouts[1].findViewById(R.id.artist_response_2);

		views.artistLayouts[2] = (LinearLayout) views.root.findViewById(R.id.artist_3);
		views.artistLayouts[2].setOnClickListener(new ArtistClickListener(this, 2));

		views.artistImages[2] = (AsyncImageView) views.artistLayouts[2].findViewById(R.id.artist_image_3);
		views.artistNames[2] = (TextView) views.artistLayouts[2].findViewById(R.id.artist_name_3);
		views.artistResponses[2] = (ImageView) views.artistLayouts[2].findViewById(R.id.artist_response_3);

		views.artistLayouts[3] = (LinearLayout) views.root.findViewById(R.id.artist_4);
		views.artistLayouts[3].setOnClickListener(new ArtistClickListener(this, 3));

		views.artistImages[3] = (AsyncImageView) views.artistLayouts[3].findViewById(R.id.artist_image_4);
		views.artistNames[3] = (TextView) views.artistLayouts[3].findViewById(R.id.artist_name_4);
		views.artistResponses[3] = (ImageView) views.artistLayouts[3].findViewById(R.id.artist_response_4);

		// Redraws whatever state survived recreation and passes the engine's current round so the
		// artist slots can be refilled.
		showState(state, quiz != null ? quiz.getCurrentRound() : null);

		return views.root;
	}

	private void showQuestionProgress(int questionIndex) {
		// The total is fixed at 6. For 3 the text is "3/6" and the slash index is 1, so only "3"
		// is enlarged twice.
		String s = String.format("%s/%s",
				questionIndex,
				6);
		SpannableString sp = new SpannableString(s);
		int ind = s.indexOf("/");
		// Any number has at least one digit, so the slash index is always above 0 here.
		if (ind > 0) {
			sp.setSpan(new RelativeSizeSpan(2.0f), 0, ind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		views.questionCount.setText(sp);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the holder makes showState skip UI updates until a new view exists.
		views = null;
	}

	@Override
	protected final void onLoadingChanged(boolean loading, Bundle result) {
		super.onLoadingChanged(loading, result);

		if (loading) {
			// 0 is STATE_ENABLED, the loading layout, and onNewItemsChanged requires this state
			// before it builds an engine.
			showState(0, null);
		}
	}

	@Override
	protected final void onNewItemsChanged(boolean newItems, Bundle result) {
		super.onNewItemsChanged(newItems, result);

		if (newItems && getActivity() != null) {
			// The engine is built only while in STATE_ENABLED, so items delivered after the quiz
			// has moved past loading do not replace the running engine.
			if (state == STATE_ENABLED) {
				ArrayList result2 = result.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
				// The engine gets the parcelable list under the service result key and an audio id
				// derived from the same URL argument that createSyncIntent sends.
				quiz = new QuizEngine(result2,
						AudioIds.fromUrl(getArguments().getString("com.allevan.android.goevent.quizaudio.engine.URL")));
				// The listener is set before the welcome screen so that engine callbacks reach
				// this fragment from the first round.
				quiz.setListener(this);

				showState(STATE_WELCOME_STATE, null);
				// Registered after the engine exists; onDestroy unregisters the same player.
				registerPlaybackReceiver(quiz.getPlayer(), true);
			}
		}
	}

	@Override
	protected final void onErrorChanged(boolean error, Bundle result) {
		super.onErrorChanged(error, result);

		if (error) {
			showError();
		}
	}

	final void showError() {
		if (getActivity() != null) {
      // Resets the background to its first layer, switches the stateful view to its error state
      // with the error title style, and hides both the game and the score screen.
      TransitionDrawable drawable = (TransitionDrawable) views.root.getBackground();
      drawable.resetTransition();

      views.statefulView.setState(668);
      views.statefulView.getTitle().setTextAppearance(getActivity(), R.style.TextAppearance_AudioQuizError_Title);
			views.statefulView.setVisibility(View.VISIBLE);

      views.quizGame.setVisibility(View.GONE);
      views.gameScore.setVisibility(View.GONE);
    }
	}

	@Override
	protected final Intent createSyncIntent() {
		// The sync service receives the same URL argument used to build the engine's audio id.
		Intent i = new Intent(getActivity(), DeezerService.class);
		i.putExtra("com.allevan.android.goevent.service.URL", getArguments().getString("com.allevan.android.goevent.quizaudio.engine.URL"));

		return i;
	}

	@Override
	public final void onBecomeVisible() {
		super.onBecomeVisible();
	}

	@Override
	public final void onBecomeHidden() {
		super.onBecomeHidden();
	}

	private void setCountdown(int seconds) {
		// The progress counts elapsed seconds. With 12 seconds remaining the text is "12" and the
		// progress is 18.
		views.countdown.setText(String.valueOf(seconds));
		views.countdown.setProgress(30 - seconds);
	}

	// quiz callbacks

	@Override
	public final void onQuestion(QuizRound round) {
		// The engine can call back after the view is gone, so the countdown and state change only
		// happen while a view exists.
		if (getView() != null) {
			secondsRemaining = 30;
			setCountdown(secondsRemaining);
			showState(STATE_QUESTION_STATE, round);
		}
	}

	@Override
	public final void onScore(int seconds) {
		// The elapsed seconds are turned into seconds left and clamped at 0, so 18 gives 12 and 35
		// gives 0 rather than -5.
		secondsRemaining = Math.max(0, 30 - seconds);
		setCountdown(secondsRemaining);
	}

	@Override
	public final void onRetry() {
		secondsRemaining = 0;
		setCountdown(secondsRemaining);

		// Time ran out or playback ended. An unanswered round is answered with -1 and 0, shown as
		// a bad answer and given the KO feedback; a round that was already answered is left as it
		// is.
		if (quiz.getCurrentRound() != null) {
			if (!quiz.getCurrentRound().isAnswered()) {
				quiz.answer(-1, 0);
				showState(STATE_NEXT_BAD_STATE, quiz.getCurrentRound());

        Feedback.play(getActivity().getApplicationContext(), FeedbackType.QuizKO);
			}
		}
		// Runs whether or not the round needed closing, so the quiz always moves on.
		quiz.nextQuestion();
	}

	@Override
	public final void onQuizStart() {
		// Refreshes the displayed total from the engine when the quiz starts.
		views.totalScore.setText(String.valueOf(quiz.getScore()));
	}

	@Override
	public final void onFinish() {
		showError();
	}

	// GUI

  private void updateBackground() {
    // Idle screens show the first background layer; playing states start the transition with
    // duration 0, which jumps straight to the second layer.
    if (state == STATE_DISABLED || state == STATE_WELCOME_STATE || state == STATE_ENABLED || state == STATE_RESULTS_STATE) {
      ((TransitionDrawable) views.root.getBackground()).resetTransition();
    }
    else {
      ((TransitionDrawable) views.root.getBackground()).startTransition(0);
    }
  }

	private void showState(final int newState, final QuizRound round) {
		// Stored before the views check, so a state change that arrives with no view is still
		// redrawn later by onCreateView.
		state = newState;

		if (views != null) {
			QuizViews v = views;
			// Leaving the error view also returns the background to the layer that matches the new
			// state.
			if (v.statefulView.getVisibility() == View.VISIBLE) {
				v.statefulView.setVisibility(View.GONE);
        updateBackground();
			}

      switch (newState) {
        // Both the initial state and loading show the welcome layout with a spinner in place of
        // the start button, and the artist slots are hidden.
        case STATE_DISABLED:
        case STATE_ENABLED:
          // init screen
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);

          v.countdown.setVisibility(View.GONE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.VISIBLE);
          v.startLayout.findViewById(R.id.quiz_welcome_button).setVisibility(View.GONE);
          v.startLayout.findViewById(R.id.quiz_welcome_progress).setVisibility(View.VISIBLE);

          v.progress.setVisibility(View.GONE);
          v.topText.setVisibility(View.VISIBLE);
          v.bottomText.setVisibility(View.VISIBLE);

          for (int i = 0; i < 4; i++) {
            v.artistLayouts[i].setVisibility(View.GONE);
          }
          v.scoreLayout.setVisibility(View.GONE);

          break;

        case STATE_WELCOME_STATE:
          // display welcome screen
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);

          v.countdown.setVisibility(View.GONE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.VISIBLE);
          v.startLayout.findViewById(R.id.quiz_welcome_button).setVisibility(View.VISIBLE);
          v.startLayout.findViewById(R.id.quiz_welcome_progress).setVisibility(View.GONE);
          v.progress.setVisibility(View.GONE);
          v.topText.setVisibility(View.VISIBLE);
          // clearAnimation undoes the fillAfter of the text-out animations from an earlier game,
          // so after a restart the texts are back in place.
          v.topText.clearAnimation();
          v.bottomText.setVisibility(View.VISIBLE);
          v.bottomText.clearAnimation();
          for (int i = 0; i < 4; i++) {
            v.artistLayouts[i].setVisibility(View.GONE);
          }
          // The score resets to 0 here, because restartQuiz returns to this state.
          v.totalScore.setText("0");
          showQuestionProgress(questionIndex + 1);
          v.scoreLayout.setVisibility(View.GONE);
          v.currentQuestion.setVisibility(View.INVISIBLE);
          break;
        case STATE_LOADING_QUESTION_STATE:
          // display progress bar
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);
          // The texts animate out and are then set to GONE, and the progress bar replaces the
          // welcome layout.
          v.bottomText.startAnimation(animations.bottomTextOut);
          v.topText.startAnimation(animations.topTextOut);

          v.countdown.setVisibility(View.GONE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.VISIBLE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);
          for (int i = 0; i < 4; i++) {
            v.artistLayouts[i].setVisibility(View.GONE);
          }
          v.scoreLayout.setVisibility(View.GONE);
          break;

        case STATE_QUESTION_STATE:
          // display question
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);

          v.countdown.setVisibility(View.VISIBLE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.GONE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);
          for (int i = 0; i < 4; i++) {
            // Names and images are filled only when a round is given; otherwise the slots keep
            // their previous content.
            if (round != null) {
              v.artistImages[i].a(round.getChoice(i).getImageUrl());
              v.artistNames[i].setText(round.getChoice(i).getName());
            }
            // Removes the held zoom from the last reveal before the slide-in, then makes each slot
            // clickable for this question.
            v.artistLayouts[i].clearAnimation();
            v.artistLayouts[i].startAnimation(animations.artistIn);
            v.artistLayouts[i].setVisibility(View.VISIBLE);
            v.artistLayouts[i].setClickable(true);
            v.artistResponses[i].setVisibility(View.GONE);
          }
          v.scoreLayout.setVisibility(View.VISIBLE);
          showQuestionProgress(questionIndex + 1);
          break;

        case STATE_NEXT_NONE_STATE:
          // hide the answers and display the progress bar
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);
          v.countdown.setVisibility(View.GONE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.VISIBLE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);
          // Hides the slots and their covers but keeps the score bar visible.
          for (int i = 0; i < 4; i++) {
            v.artistLayouts[i].clearAnimation();
            v.artistLayouts[i].setVisibility(View.GONE);
            v.artistResponses[i].setVisibility(View.GONE);
          }
          v.scoreLayout.setVisibility(View.VISIBLE);
          break;

        case STATE_NEXT_BAD_STATE:
          // display wrong or timed-out answer
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);
          v.countdown.setVisibility(View.VISIBLE);
          v.nextButton.setVisibility(View.VISIBLE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.GONE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);
          for (int i = 0; i < 4; i++) {
            if (round != null) {
              v.artistImages[i].a(round.getChoice(i).getImageUrl());
              v.artistNames[i].setText(round.getChoice(i).getName());

              // The plural text is chosen by round.getPoints() and then blinks in and out.
              int nbQuestionRemaining = round.getPoints();

              v.currentQuestion.setVisibility(View.VISIBLE);
              v.currentQuestion.setText(StringResources.getInstance(getActivity().getApplicationContext()).getQuantityString(20018, nbQuestionRemaining, new Object[]{nbQuestionRemaining}));
              v.currentQuestion.clearAnimation();
              v.currentQuestion.startAnimation(animations.blink);
            }
            // answer[0] marks the slot that gets the good cover; if answer[1] is -1, that slot
            // gets the timeout variant instead.
            if (round != null
                && round.getAnswer()[0] == i) {
              if (round.getAnswer()[1] == -1) {
                // no button was pressed
                v.artistResponses[i].setImageResource(R.drawable.quizaudio_cover_good_timeout);
                v.artistResponses[i].setVisibility(View.VISIBLE);
              }
              else {
                v.artistResponses[i].setImageResource(R.drawable.quizaudio_cover_good);
                v.artistResponses[i].setVisibility(View.VISIBLE);
              }
            }
            // answer[1] is the picked slot, which zooms in with the bad cover while the other
            // slots shrink. For answer {2, 0}, slot 2 gets the good cover and slot 0 gets the bad
            // cover.
            if (round != null
                && round.getAnswer()[1] == i) {
              v.artistLayouts[i].startAnimation(animations.answerZoomIn);
              v.artistResponses[i].setImageResource(R.drawable.quizaudio_cover_bad);
              v.artistResponses[i].setVisibility(View.VISIBLE);
            }
            else {
              v.artistLayouts[i].startAnimation(animations.answerZoomOut);
            }
            v.artistLayouts[i].setVisibility(View.VISIBLE);
            // Slots stop taking taps until the next question sets them clickable again.
            v.artistLayouts[i].setClickable(false);
          }
          v.scoreLayout.setVisibility(View.VISIBLE);
          break;
        case STATE_NEXT_GOOD_STATE:
          // display right answer
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);
          v.countdown.setVisibility(View.VISIBLE);
          v.nextButton.setVisibility(View.VISIBLE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.GONE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);
          for (int i = 0; i < 4; i++) {
            if (round != null) {
              v.artistImages[i].a(round.getChoice(i).getImageUrl());
              v.artistNames[i].setText(round.getChoice(i).getName());

              int nbQuestionRemaining = round.getPoints();

              v.currentQuestion.setVisibility(View.VISIBLE);
              v.currentQuestion.setText(StringResources.getInstance(getActivity().getApplicationContext()).getQuantityString(20018, nbQuestionRemaining, new Object[]{nbQuestionRemaining}));
              v.currentQuestion.clearAnimation();
              v.currentQuestion.startAnimation(animations.blink);
            }
            // Only the slot at answer[0] zooms in with the good cover; the other three shrink to
            // 90%.
            if (round != null
                && round.getAnswer()[0] == i) {
              v.artistLayouts[i].startAnimation(animations.answerZoomIn);
              v.artistResponses[i].setImageResource(R.drawable.quizaudio_cover_good);
              v.artistResponses[i].setVisibility(View.VISIBLE);
            }
            else {
              v.artistLayouts[i].startAnimation(animations.answerZoomOut);
            }
            v.artistLayouts[i].setVisibility(View.VISIBLE);
            v.artistLayouts[i].setClickable(false);
          }
          v.scoreLayout.setVisibility(View.VISIBLE);
          break;
        case STATE_LOADING_ROUND_STATE:

          // animate the answers out and display the progress bar
          v.quizGame.setVisibility(View.VISIBLE);
          v.gameScore.setVisibility(View.GONE);
          v.countdown.setVisibility(View.GONE);
          v.nextButton.setVisibility(View.GONE);
          v.startLayout.setVisibility(View.GONE);
          v.progress.setVisibility(View.VISIBLE);
          v.topText.setVisibility(View.GONE);
          v.bottomText.setVisibility(View.GONE);

          for (int i = 0; i < 4; i++) {
            // With no round, the visible slots play the slide-out, and its fillAfter leaves them
            // in the end state; with a round, they are hidden at once.
            if (round == null) {
              v.artistLayouts[i].clearAnimation();
              v.artistLayouts[i].startAnimation(animations.artistOut);
              v.artistLayouts[i].setVisibility(View.VISIBLE);
            }
            else {
              v.artistLayouts[i].clearAnimation();
              v.artistLayouts[i].setVisibility(View.GONE);
            }
            v.artistResponses[i].setVisibility(View.GONE);
          }
          v.scoreLayout.setVisibility(View.VISIBLE);

          break;
        case STATE_RESULTS_STATE:

          // display results
          AnalyticsTracker.getInstance(getActivity())
              .trackEvent(String.format(Locale.US, "game_%s", QUIZ_MODULE), "complete", null);

          // Logs the completion and stops the play timing before the score screen is built.
          trackPlayEvent();
          ((TransitionDrawable) views.root.getBackground()).resetTransition();

          v.quizGame.setVisibility(View.GONE);
          v.gameScore.setVisibility(View.VISIBLE);

          for (int i = 0; i < 4; i++) {
            v.artistLayouts[i].clearAnimation();
            v.artistLayouts[i].setVisibility(View.GONE);
            v.artistResponses[i].setVisibility(View.GONE);
          }

          SharedPreferences shPref = getActivity().getApplicationContext().getSharedPreferences("goevent",
              Context.MODE_PRIVATE);
          // Integer.MIN_VALUE marks that no best score is stored yet, so the first finished game
          // is always saved.
          int storedBestScore = shPref.getInt(PreferenceKeys.audioQuizBestScoreKey(), Integer.MIN_VALUE);
          int currentScore = quiz.getScore();
          // Only a strictly higher score replaces the best. With 120 stored, 150 saves 150 as the
          // best, while 100 or 120 leaves 120.
          if (storedBestScore == Integer.MIN_VALUE
              || currentScore > storedBestScore) {
            storedBestScore = quiz.getScore();
            SharedPreferences.Editor edit = shPref.edit();
            // commit writes the new best synchronously before the score screen reads
            // storedBestScore.
            edit.putInt(PreferenceKeys.audioQuizBestScoreKey(), storedBestScore).commit();
          }

          StringResources strings = StringResources.getInstance(getActivity().getApplicationContext());

          // update score screen
          TextView you = ((TextView) v.gameScore.findViewById(R.id.game_your_score_text));
          you.setText(strings.getString(201));
          TextView yourScore = ((TextView) v.gameScore.findViewById(R.id.game_your_score_value));
          yourScore.setText(Integer.toString(currentScore));

          ((TextView) v.gameScore.findViewById(R.id.game_your_best_score)).setText(String.format(Locale.US, strings.getString(203),
              storedBestScore,
              600));

          ((TextView) v.gameScore.findViewById(R.id.game_share_on)).setText(strings.getString(204));
          ((TextView) v.gameScore.findViewById(R.id.game_contest)).setText(strings.getString(205));
          ((TextView) v.gameScore.findViewById(R.id.game_contest)).setOnClickListener(new ContestClickListener(this, currentScore, storedBestScore));

          ((Button) v.gameScore.findViewById(R.id.share_twitter)).setText(strings.getString(1004));
          // The share text is formatted with the current score, not the best.
          final TweetSharer sharer = new TweetSharer(getActivity().getApplicationContext(),
              String.format(Locale.US, strings.getString(110015), currentScore, strings.getString(1034), strings.getString(1)));
          ((Button) v.gameScore.findViewById(R.id.share_twitter)).setOnClickListener(new TwitterShareListener(this, sharer));

          ((Button) v.gameScore.findViewById(R.id.share_facebook)).setText(strings.getString(1021));
          ((Button) v.gameScore.findViewById(R.id.share_facebook)).setOnClickListener(new FacebookShareListener(this, strings, currentScore));

          // define retry button
          ((Button) v.gameScore.findViewById(R.id.game_retry)).setText(strings.getString(206));
          ((Button) v.gameScore.findViewById(R.id.game_retry)).setOnClickListener(new RetryClickListener(this));

          ((Button) v.gameScore.findViewById(R.id.deezer_score_button)).setText(strings.getString(110003));
          ((Button) v.gameScore.findViewById(R.id.deezer_score_button)).setOnClickListener(new DeezerScoreClickListener(this));
          break;
      }
		}
	}

	@Override
	public final String getScreenName() {
		// Locale.US keeps the screen path the same on every device language.
		return String.format(Locale.US, "/game/%s", QUIZ_MODULE);
	}

}
