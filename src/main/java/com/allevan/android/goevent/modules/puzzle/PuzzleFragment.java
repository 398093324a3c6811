/*
 * Hosts the sliding-puzzle game: a start screen with title, play button and best-record panel
 * fades into the playing board, and a win leads to a results screen with a share action. The int
 * state moves from 1 (start screen) to 2 (in play, set when the board fade-in ends or on restart)
 * to 3 (solved), and the dialog and animation listeners in this package read and change it along
 * with the views held here. A game in play is written to the "goevent" preferences in onStop, and
 * the reveal listener later restores or discards it.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.share.IntentOverride;
import com.allevan.android.goevent.goframework.share.PackageFilter;
import com.allevan.android.goevent.goframework.share.ShareAction;
import com.allevan.android.goevent.goframework.share.ShareTargets;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class PuzzleFragment extends GoFragment implements ToolbarOptionsListener,
		GameListener {
	TaquinBoardView boardView;
	RelativeLayout rootLayout;
	ViewGroup footer;
	TextView titleView;
	Button playButton;
	ScorePanel leftPanel, rightPanel;
	/**
	 * Panel written by onTimeUpdated, onScoreUpdated and onMovesUpdated; it is rightPanel during
	 * play, becomes leftPanel when the title listener runs after a win, and restartGame sets it
	 * back.
	 */
	ScorePanel activePanel;
	ImageView solvedImage;
	View boardFrame;
	GCToolbar toolbar;
	int state;
	/**
	 * Set by startGame: true makes the reveal listener restore the saved game from preferences,
	 * false makes it shuffle a new one.
	 */
	boolean resetPending = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		container.setBackgroundResource(R.color.app_background);
		View retval = inflater.inflate(R.layout.taquin_play, container, false);

		rootLayout = (RelativeLayout) retval;

		boardView = (TaquinBoardView) retval.findViewById(R.id.board);
		// Tiles start in the solved picture, and this fragment is passed as the board's
		// GameListener so the update and solved callbacks below reach it.
		boardView.initialize("taquin_tile_%d", BoardState.SOLVED,
				this);
		boardView.getLayoutParams().width = boardView.getBoardWidth();
		boardView.getLayoutParams().height = boardView.getBoardHeight();

		footer = (ViewGroup) retval.findViewById(R.id.footer);

		leftPanel = new ScorePanel(
				(ViewGroup) retval.findViewById(R.id.left_score));
		leftPanel.setVisibility(View.VISIBLE);
		rightPanel = new ScorePanel(
				(ViewGroup) retval.findViewById(R.id.right_score));
		rightPanel.setVisibility(View.GONE);
		// Live figures go to the right panel, which stays GONE until the reveal listener fades it
		// in; the left panel shows the best record on the start screen.
		activePanel = rightPanel;
		boardFrame = retval.findViewById(R.id.board_frame);

		playButton = (Button) retval.findViewById(R.id.play_button);
		playButton.setOnClickListener(playClickListener);
		titleView = (TextView) retval.findViewById(R.id.title);

		solvedImage = (ImageView) retval.findViewById(R.id.solved_image);
		solvedImage.setImageResource(R.drawable.taquin_original);

		// Set strings
		StringResources sr = StringResources.getInstance(getActivity()
				.getApplicationContext());
		titleView.setText(String.format(Locale.US, sr.getString(8813), sr.getString(1)));
		playButton.setText(sr.getString(8806));

		// Check if we have a best score recorded
		ScorePanel p = leftPanel;
		SharedPreferences sp = getActivity().getApplicationContext()
				.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		long bestScore = sp.getLong(PreferenceKeys.taquinKey("BEST_SCORE"), 0);
		long bestTime = sp.getLong(PreferenceKeys.taquinKey("BEST_TIME"), 0);
		int bestMoves = sp.getInt(PreferenceKeys.taquinKey("BEST_MOVES"), 0);

		// Zero is the default for a missing key, so it is read as no record yet and the score
		// section is hidden.
		if (bestScore != 0) {
			p.movesView.setText(String.valueOf(bestMoves));
			// Seconds shown as m:ss: 125 gives 125/60 = 2 and 125%60 = 5, shown as 2:05.
			p.timeView.setText(String.format(Locale.US, "%d:%02d",
					bestTime / 60, bestTime % 60));
			p.scoreView.setText(String.valueOf(bestScore));
			p.titleView.setText(StringResources.getInstance(getActivity()
					.getApplicationContext()).getString(8805));
		} else {
			// No High score yet! Display a message
			p.titleView.setText(StringResources.getInstance(
					getActivity().getApplicationContext()).getString(8814));
			p.container.findViewById(R.id.score_section).setVisibility(
					View.GONE);
		}

		state = 1;
		rootLayout.requestLayout();

		// Create toolbar menu
		toolbar = (GCToolbar) retval.findViewById(R.id.toolbar);
		createToolbarOptions(toolbar);

		toolbar.setToolbarListener(this);
		// Hidden on the start screen; the reveal and shuffle animation listeners make it visible
		// once play begins.
		toolbar.setVisibility(View.GONE);

		return retval;
	}

	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		int action = R.drawable.gd_action_bar_refresh;
		toolbar.addItem(action, R.id.action_bar_refresh, StringResources.getInstance(getActivity().getApplicationContext()).getString(8900));
	}
	
	@Override
	public void onToolbarItemSelected(View v, int id) {
		switch (id) {
		case R.id.action_bar_refresh:
			// Alert user before restarting the game
			StringResources sr = StringResources.getInstance(getActivity()
					.getApplicationContext());

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The dialog cannot be dismissed without a choice; RestartDialogListener or
			// CancelDialogListener decides what happens to the paused board.
			builder.setMessage(sr.getString(8807).concat("?"))
					.setCancelable(false)
					.setPositiveButton(sr.getString(8808),
							new RestartDialogListener(this))
					.setNegativeButton(sr.getString(8809),
							new CancelDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();

			// Show game is paused
			boardView.pause();
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Cache game state
		if (state == 2) {
			savedInstanceState.putLong("TIME", boardView.getTime());
			savedInstanceState.putLong("SCORE", boardView.getScore());
			savedInstanceState.putInt("MOVES", boardView.getMoves());
			savedInstanceState.putIntArray("BOARD", boardView.getBoard());
		}

		super.onSaveInstanceState(savedInstanceState);
	}

	// Fade out the start screen, then start a new game or load the saved one
	void startGame(boolean resumeSavedGame) {
		resetPending = resumeSavedGame;

		// Fade out the play button, the score panel, the title and the board
		AlphaAnimation fadeout = createFadeAnimation(false);
		fadeout.setAnimationListener(revealListener);
		playButton.startAnimation(fadeout);
		fadeout = createFadeAnimation(false);
		leftPanel.startAnimation(fadeout);
		fadeout = createFadeAnimation(false);
		titleView.startAnimation(fadeout);
		fadeout = createFadeAnimation(false);
		boardView.startAnimation(fadeout);

		// track the beginning of the game
		AnalyticsTracker.getInstance(getActivity()).trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"), "start", null);

		// Track the play
		AnalyticsTracker.getInstance(getActivity()).startTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
	}

	// Shuffle the board and start over
	void restartGame() {
		// Clearing the fill-after fades first lets the views shown below appear at full alpha
		// instead of staying faded out.
		stopAnimations();
		boardView.shuffle();
		boardView.refresh();
		leftPanel.setVisibility(View.INVISIBLE);
		// A restarted game is in play, also after a win.
		state = 2;

		// Live figures go back to the right panel, which the win sequence had swapped for the left
		// one.
		activePanel = rightPanel;
		activePanel.titleView.setText(StringResources.getInstance(
				getActivity().getApplicationContext()).getString(8810));
		solvedImage.setVisibility(View.VISIBLE);
		rightPanel.titleView.setText("");

		if (getSherlockActivity() != null) {
			getSherlockActivity().supportInvalidateOptionsMenu();
		}

		titleView.setVisibility(View.GONE);
		footer.requestLayout();

		// Remove the share button
		GCToolbar toolBar = toolbar;
		// Looks up the share item by id in the toolbar and removes it before the new game starts.
		toolBar.removeView(toolBar.findViewById(R.id.action_bar_share));

		// The previous play timing is closed before a new start event and timing are opened, so
		// each restart counts as a separate play.
		AnalyticsTracker.getInstance(getActivity())
				.stopTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"),
						"play", null);
		AnalyticsTracker.getInstance(getActivity())
				.trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"),
						"start", null);
		AnalyticsTracker.getInstance(getActivity())
				.startTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"),
						"play", null);
	}

	// Parse board state coded as "12,8,9,1,..."
	static int[] parseBoard(String code) {
		// Example: "3,1,2" yields {3,1,2}; a part that is not an integer, such as "3,x" or " 1",
		// makes the whole result null, while a null code is not caught and throws.
		int[] board = null;
		try {
			String[] parts = code.split(",");
			board = new int[parts.length];

			// Convert to int[]
			for (int i = 0, n = board.length; i < n; ++i) {
				board[i] = Integer.parseInt(parts[i]);
			}
		} catch (NumberFormatException e) {
			board = null;
		}
		return board;
	}

	// Private objects and listeners

	private View.OnClickListener playClickListener = new PlayButtonListener(
			this);
	/**
	 * Listeners are created with the fragment and reused: revealListener follows the start fade,
	 * shuffleListener the board fade-in, titleListener the win fade.
	 */
	Animation.AnimationListener revealListener = new SolvedAnimationListener(
			this);
	Animation.AnimationListener shuffleListener = new ShuffleAnimationListener(
			this);
	private Animation.AnimationListener titleListener = new TitleAnimationListener(
			this);

	static AlphaAnimation createFadeAnimation(boolean fadein) {
		AlphaAnimation anim;
		if (fadein) {
			anim = new AlphaAnimation(0.0f, 1.0f);
		} else {
			anim = new AlphaAnimation(1.0f, 0.0f);
		}

		// 750 ms fades; fill-after keeps the end alpha, so a faded-out view stays invisible until
		// its animation is cleared.
		anim.setDuration(750);
		anim.setFillAfter(true);

		return anim;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Animations are cleared and the board paused; onResume resumes the board only while a
		// game is in play.
		stopAnimations();

		// Show game is paused
		boardView.pause();
	}

	void stopAnimations() {
		boardView.clearAnimation();
		titleView.clearAnimation();
		leftPanel.clearAnimation();
		rightPanel.clearAnimation();
		solvedImage.clearAnimation();
		boardFrame.clearAnimation();
		playButton.clearAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the start or solved screen the board stays paused; during play the left panel is kept
		// hidden, as the reveal left it.
		if (state == 2 && boardView.isPaused()) {
			boardView.resume();
			leftPanel.setVisibility(View.INVISIBLE);
		}
	}

	// GameListener implementation
	@Override
	public final void onPuzzleSolved() {
		// State 3 keeps CancelDialogListener from resuming the board after a win.
		state = 3;

		boardView.pause();

		// Update board
		boardView.enterState(BoardState.WIN);
		leftPanel.titleView.setText(StringResources.getInstance(
				getActivity().getApplicationContext()).getString(8810));
		leftPanel.container.findViewById(R.id.score_section).setVisibility(
				View.VISIBLE);

		// Fade out the solved image
		AlphaAnimation fadein = createFadeAnimation(false);

		// When the solved image finishes fading out, TitleAnimationListener brings up the results
		// and the best record.
		fadein.setAnimationListener(titleListener);
		solvedImage.startAnimation(fadein);

		// Fade out the right panel
		fadein = createFadeAnimation(false);
		rightPanel.startAnimation(fadein);

		// Set up share intent
		GCToolbar toolBar = toolbar;

		StringResources sr = StringResources.getInstance(getActivity());
		String code = sr.getString(1);
		// activePanel is still the right panel here, since the title listener switches it later,
		// so the share text carries this game's score, moves and time.
		String text = String.format(Locale.US, sr.getString(8812), code,
				activePanel.getScoreView().getText(),
				activePanel.getMovesView().getText(),
				activePanel.timeView.getText());

		// Regular plain text share
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(android.content.Intent.EXTRA_SUBJECT,
				sr.getString(8105, new Object[] { code }));
		share.putExtra(Intent.EXTRA_TEXT, text);

		// Facebook-specific intent
		Intent shareFB = FacebookShareFragment.createIntent(
				getActivity().getApplicationContext(), sr.getString(1), null,
				AppInfo.getAppUrl(), null, null);

		// The plain-text share is the base intent; the Facebook intent is added as an override and
		// the Facebook app package as a filter for the share action.
		ShareTargets t = new ShareTargets(getActivity(), share);

		t.add(IntentOverride.create(getActivity(),
				shareFB));
		t.add(new PackageFilter(
				"com.facebook.katana"));

		ShareAction sa = new ShareAction(getSherlockActivity()
				.getSupportActionBar().getThemedContext(), "share_game",
				getScreenName());
		sa.setTargets(share, t);

		toolBar.addItem(sa.onCreateActionView(), StringResources.getInstance(
				getActivity().getApplicationContext()).getString(1427));
		
		// track game completion
		AnalyticsTracker.getInstance(getActivity())
				.trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"),
						"complete", null); 
		
		// Ends the play timing; onDestroy calls it as well.
		trackPlay();
	}
	
	private void trackPlay(){
		// Stop tracking the play
		AnalyticsTracker.getInstance(getActivity())
				.stopTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"),
						"play", null);
	}

	@Override
	public final void onTimeUpdated(long time) {
		// Same m:ss format as the best time: 59 shows 0:59, 60 shows 1:00.
		activePanel.timeView.setText(String.format(Locale.US, "%d:%02d",
				time / 60, time % 60));
	}

	@Override
	public final void onScoreUpdated(long score) {
		activePanel.scoreView.setText(String.valueOf(score));
	}

	@Override
	public final void onMovesUpdated(int moves) {
		activePanel.movesView.setText(String.valueOf(moves));
	}

	@Override
	public void onStop() {
		// If game is in progress, save current instance
		if (state == 2) {
			// A game in play is written to preferences; PlayButtonListener later finds the BOARD
			// key and offers to resume, and the reveal listener restores these values when
			// resuming and removes them either way.
			SharedPreferences.Editor e = getActivity()
					.getSharedPreferences("goevent", Context.MODE_PRIVATE)
					.edit();
			e.putLong(PreferenceKeys.taquinKey("SCORE"),
					boardView.getScore());
			e.putLong(PreferenceKeys.taquinKey("TIME"),
					boardView.getTime());
			e.putInt(PreferenceKeys.taquinKey("MOVES"),
					boardView.getMoves());
			e.putString(PreferenceKeys.taquinKey("BOARD"), encodeBoard(boardView
					.getBoard()));
			e.commit();
		}

		super.onStop();
	}

	/**
	 * Code int array as a string of values separated by commas
	 * 
	 * @param board
	 *            Array to encode
	 * @return Coded int array
	 */
	private String encodeBoard(int[] board) {
		// The separator starts empty and becomes a comma after the first value, so {3,1,2} gives
		// "3,1,2", the form parseBoard reads back.
		StringBuilder builder = new StringBuilder();
		String separator = "";
		for (int i = 0; i < board.length; i++) {
			builder.append(separator);
			separator = ",";
			builder.append(String.valueOf(board[i]));
		}
		return builder.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the play timing in case the fragment is destroyed during a game.
		trackPlay();
	}

	@Override
	public final String getScreenName() {
		return String.format(Locale.US, "/game/%s", "slidingpuzzle");
	}

}
