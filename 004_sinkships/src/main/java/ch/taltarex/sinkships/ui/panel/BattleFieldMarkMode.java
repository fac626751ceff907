package ch.taltarex.sinkships.ui.panel;

/**
 * What a BattleFieldPanel marks besides the field.
 */
public enum BattleFieldMarkMode {
	/**
	 * The own field while building: the cells of the ship being dragged.
	 */
	SHIP,
	/**
	 * An opponent's field in the game: the area the current shot would cover around the cell
	 * under the mouse.
	 */
	SHOT
}
