package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.EnumSet;
import java.util.Random;

/**
 * Sliding-tile board. Tiles are the drawables named by the format with 1, 2, ... N; the board is
 * square with N + 1 cells, one of them empty. Touching a tile in the empty cell's row or column
 * slides the tiles between them. The clock runs once a second while the board is UNSOLVED, not
 * ANIMATING and not paused; the score falls with time and moves.
 */
public class TaquinBoardView extends View {

	private static final long MAX_SCORE = 10000;
	private static final long MIN_SCORE = 100;

	private final EnumSet<BoardState> states = EnumSet.noneOf(BoardState.class);
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (isPlaying()) {
				time++;
				listener.onTimeUpdated(time);
				listener.onScoreUpdated(getScore());
			}
			handler.postDelayed(this, 1000);
		}
	};

	private Drawable[] tiles;
	private int side;
	private int tileWidth;
	private int tileHeight;
	/**
	 * board[cell] is the tile shown there, 0 for the empty cell. Solved is 1, 2, ... N, 0.
	 */
	private int[] board;
	private GameListener listener;
	private boolean paused;
	private long time;
	private int moves;
	private final Random random = new Random();

	public TaquinBoardView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the tiles named by tileFormat, lays them out solved and enters the given state.
	 */
	public final void initialize(final String tileFormat, final BoardState state, final GameListener gameListener) {
		listener = gameListener;
		int count = 0;
		while (getResources().getIdentifier(String.format(tileFormat, count + 1), "drawable", getContext().getPackageName()) != 0) {
			count++;
		}
		side = (int) Math.round(Math.sqrt(count + 1));
		tiles = new Drawable[side * side];
		for (int i = 1; i < tiles.length; i++) {
			tiles[i] = getResources().getDrawable(getResources().getIdentifier(String.format(tileFormat, i), "drawable", getContext().getPackageName()));
		}
		tileWidth = tiles[1].getIntrinsicWidth();
		tileHeight = tiles[1].getIntrinsicHeight();
		board = solvedBoard();
		states.clear();
		states.add(state);
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	private int[] solvedBoard() {
		final int[] solved = new int[side * side];
		for (int i = 0; i < solved.length - 1; i++) {
			solved[i] = i + 1;
		}
		return solved;
	}

	public final int getBoardWidth() {
		return side * tileWidth;
	}

	public final int getBoardHeight() {
		return side * tileHeight;
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	public final boolean isPaused() {
		return paused;
	}

	private boolean isPlaying() {
		return !paused && states.contains(BoardState.UNSOLVED) && !states.contains(BoardState.ANIMATING);
	}

	public final void enterState(final BoardState state) {
		states.add(state);
		invalidate();
	}

	public final void leaveState(final BoardState state) {
		states.remove(state);
		invalidate();
	}

	public final void switchState(final BoardState from, final BoardState to) {
		states.remove(from);
		states.add(to);
		invalidate();
	}

	/**
	 * Starts a new running game: random moves of the empty cell from the solved order, so the
	 * board can always be solved.
	 */
	public final void shuffle() {
		board = solvedBoard();
		int empty = board.length - 1;
		int previous = -1;
		while (isSolved() || previous == -1) {
			for (int i = 0; i < side * side * 20; i++) {
				final int[] neighbours = neighbours(empty);
				int next;
				do {
					next = neighbours[random.nextInt(neighbours.length)];
				} while (next == previous || next < 0);
				board[empty] = board[next];
				board[next] = 0;
				previous = empty;
				empty = next;
			}
		}
		states.remove(BoardState.SOLVED);
		states.remove(BoardState.WIN);
		states.add(BoardState.UNSOLVED);
		paused = false;
		setProgress(0, 0);
	}

	/**
	 * Up, down, left and right cells of the given cell, -1 where the border is.
	 */
	private int[] neighbours(final int cell) {
		final int row = cell / side;
		final int col = cell % side;
		return new int[] { row > 0 ? cell - side : -1, row < side - 1 ? cell + side : -1, col > 0 ? cell - 1 : -1, col < side - 1 ? cell + 1 : -1 };
	}

	private void setProgress(final long newTime, final int newMoves) {
		time = newTime;
		moves = newMoves;
		listener.onTimeUpdated(time);
		listener.onMovesUpdated(moves);
		listener.onScoreUpdated(getScore());
		invalidate();
	}

	public final void refresh() {
		invalidate();
	}

	public final long getTime() {
		return time;
	}

	public final long getScore() {
		return Math.max(MIN_SCORE, MAX_SCORE - (10 * time) - (20 * moves));
	}

	public final int getMoves() {
		return moves;
	}

	public final int[] getBoard() {
		return board.clone();
	}

	/**
	 * Puts back a saved game. The score follows from time and moves. A board that does not fit
	 * this one starts a new game instead.
	 */
	public final void restoreGame(final long score, final long savedTime, final int savedMoves, final int[] savedBoard) {
		if (savedBoard == null || savedBoard.length != board.length) {
			shuffle();
			return;
		}
		board = savedBoard.clone();
		states.remove(BoardState.SOLVED);
		states.add(BoardState.UNSOLVED);
		setProgress(Math.max(0, savedTime), Math.max(0, savedMoves));
	}

	private boolean isSolved() {
		for (int i = 0; i < board.length - 1; i++) {
			if (board[i] != i + 1) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(getBoardWidth(), getBoardHeight());
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (int cell = 0; cell < board.length; cell++) {
			if (board[cell] != 0) {
				final int left = (cell % side) * tileWidth;
				final int top = (cell / side) * tileHeight;
				final Drawable tile = tiles[board[cell]];
				tile.setBounds(left, top, left + tileWidth, top + tileHeight);
				tile.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN || !isPlaying()) {
			return isPlaying();
		}
		final int col = (int) (event.getX() / tileWidth);
		final int row = (int) (event.getY() / tileHeight);
		if (col < 0 || col >= side || row < 0 || row >= side) {
			return false;
		}
		int empty = 0;
		while (board[empty] != 0) {
			empty++;
		}
		final int emptyRow = empty / side;
		final int emptyCol = empty % side;
		int step;
		if (row == emptyRow && col != emptyCol) {
			step = col < emptyCol ? -1 : 1;
		} else if (col == emptyCol && row != emptyRow) {
			step = row < emptyRow ? -side : side;
		} else {
			return true;
		}
		// Slides every tile between the touched one and the empty cell one cell toward it.
		final int touched = row * side + col;
		while (empty != touched) {
			board[empty] = board[empty + step];
			empty += step;
		}
		board[touched] = 0;
		moves++;
		listener.onMovesUpdated(moves);
		listener.onScoreUpdated(getScore());
		invalidate();
		if (isSolved()) {
			switchState(BoardState.UNSOLVED, BoardState.SOLVED);
			listener.onPuzzleSolved();
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}
}
