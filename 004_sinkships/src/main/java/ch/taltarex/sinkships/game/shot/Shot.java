package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

/**
 * ShotFactory creates implementations by reflection, so each needs a public no-argument
 * constructor. getShotArea gives the extent around the position: SimpleShot 0 by 0, Sonar and
 * SplinterBomb 1 by 1, Torpedo -1 along its direction. Results stay empty when nothing was
 * evaluated.
 */
public interface Shot {
	
	/**
	 * Returns the point where this shot was initially fired
	 * @return
	 */
	public Point getPos();
	
	/**
	 * Returns the id of the shooting player
	 * @return
	 */
	public short getShootingPlayer();
	
	/**
	 * Returns a rectangle that ranges from egde to edge (east to west and north to south) of
	 * the rectangle formed by this shot
	 * @return Rectangle
	 */
	public Rectangle getShotArea();
	
	/**
	 * Returns all the evalutated shot results, for example a torpedo may hit two shipsegments
	 * so it may return more than one result
	 * @return List of results for this Shot
	 */
	public List<ShotResult> getShotResults();
	
	/**
	 * Returns the id of the player that was shot upon
	 * @return
	 */
	public short getTargetPlayer();
	
	/**
	 * Wether this result has hit something or not
	 * @return True if hit a ship, false otherwise
	 */
	public boolean hit();
	
	/**
	 * Sets the position where the shot should happened
	 * @param pos
	 */
	public void setPos(Point pos);
	
	/**
	 * Set the id of the player that has fired the shot
	 * @param shootingPlayer
	 */
	public void setShootingPlayer(short shootingPlayer);
	
	/**
	 * Set the list of results the shot had
	 * @param shotResults
	 */
	public void setShotResults(List<ShotResult> shotResults);
	
	/**
	 * Sets the id of the player that should be shot upon
	 * @param targetPlayer
	 */
	public void setTargetPlayer(short targetPlayer);
	
	/**
	 * Interface for performing the shot action
	 */
	public void shoot(BattleField field);
}
