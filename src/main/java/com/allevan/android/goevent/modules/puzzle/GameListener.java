package com.allevan.android.goevent.modules.puzzle;

/**
 * Told by the {@link TaquinBoardView} of the running game's time (seconds), score and moves, and
 * when the puzzle is solved.
 */
interface GameListener {

	void onPuzzleSolved();

	void onTimeUpdated(long time);

	void onScoreUpdated(long score);

	void onMovesUpdated(int moves);
}
