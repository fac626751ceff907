/*
 * Lists the states a grid cell can show, and maps each shot ResultState onto the cell state of the
 * same name.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.sinkships.game.shot.ResultState;

/**
 * Possible cell states in a field.
 *
 */
public enum CellState {
	UNKNOWN, MISSED, SONARECHO, HIT, DESTROYED;
	
	public static CellState createFromResultState(ResultState resultState) {
		switch (resultState) {
		case HIT:
			return HIT;
		case DESTROYED:
			return DESTROYED;
		case MISSED:
			return MISSED;
		case SONARECHO:
			return SONARECHO;
		// Result states without a case here map to null.
		default:
			return null;
		}
	}
}
