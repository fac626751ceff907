package ch.taltarex.sinkships.game.shot;

/**
 * ShotFactory sends states by name, so renaming a constant breaks parsing of received shots.
 */
public enum ResultState {
	/**
	 * The result hits nothing
	 */
	MISSED,
	
	/**
	 * The result has the same effect as a miss
	 * but the result indicates, that there is a ship somewhere
	 * close to the result point
	 */
	SONARECHO,
	
	/**
	 * The position where we had hit had a ship
	 */
	HIT,
	
	/**
	 * The position where we had hit was the last one of a ship
	 */
	DESTROYED;
}
