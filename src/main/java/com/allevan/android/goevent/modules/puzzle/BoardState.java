package com.allevan.android.goevent.modules.puzzle;

/**
 * States of the {@link TaquinBoardView}. SOLVED shows the picture in order, UNSOLVED is a game in
 * play, WIN marks a solved game, and ANIMATING blocks play while the board fades in.
 */
enum BoardState {
	SOLVED, UNSOLVED, WIN, ANIMATING
}
