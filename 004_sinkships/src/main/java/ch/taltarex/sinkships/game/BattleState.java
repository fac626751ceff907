package ch.taltarex.sinkships.game;

/**
 * Different states of the game
 *
 */

public enum BattleState {
	/**
	 * The server's phases. Which messages are accepted depends on the current phase.
	 */
	WAITING_FOR_PLAYERS, WAITING_FOR_FIELDS, WAITING_FOR_SHOTS, FINISHED
}
