package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.Ship;
import ch.taltarex.sinkships.game.ShipState;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractShot implements Shot {
	
	/**
	 * Allowed-shot value meaning unlimited; ShotCounter returns it unchanged as the remaining
	 * count.
	 */
	public static final int NO_SHOT_LIMIT = -1;
	
	protected short m_shootingPlayer;
	protected short m_targetPlayer;
	protected Point m_pos;
	protected List<ShotResult> m_shotResults;
	
	public AbstractShot(){
		super();
		// Results start empty; shoot implementations append to this list.
		m_shotResults = new ArrayList<ShotResult>();
		
	}
	
	/**
	 * Detail constructor
	 * @param targetPlayer
	 * @param pos
	 */
	public AbstractShot(short targetPlayer, Point pos) {
		super();
		m_shotResults = new ArrayList<ShotResult>();
		this.m_targetPlayer = targetPlayer;
		this.m_pos = pos;
	}
	
	/**
	 * Whole detail constructor
	 * @param shootingPlayer
	 * @param targetPlayer
	 * @param pos
	 */
	public AbstractShot(short shootingPlayer, short targetPlayer, Point pos) {
		super();
		m_shotResults = new ArrayList<ShotResult>();
		this.m_shootingPlayer = shootingPlayer;
		this.m_targetPlayer = targetPlayer;
		this.m_pos = pos;
	}	
	
	protected void addShotResult(ShotResult result){
		m_shotResults.add(result);
	}
	
	/**
	 * Returns the point where this shot was initially fired
	 * @return
	 */
	public Point getPos(){
		return m_pos;
	}
	
	/**
	 * Returns the id of the shooting player
	 * @return
	 */
	public short getShootingPlayer(){
		return m_shootingPlayer;
	}
	
	public List<ShotResult> getShotResults(){
		// Returns the live list, so changes by the caller affect this shot.
		return m_shotResults;
	}
	
	/**
	 * Returns the id of the player that was shot upon
	 * @return
	 */
	public short getTargetPlayer(){
		return m_targetPlayer;
	}
	
	/**
	 * Sets the position where the shot happened
	 * @param pos
	 */
	public void setPos(final Point pos){
		this.m_pos = pos;
	}
	
	/**
	 * Set the id of the player that had shot
	 * @param shootingPlayer
	 */
	public void setShootingPlayer(final short shootingPlayer){
		this.m_shootingPlayer = shootingPlayer;
	}
	
	public void setShotResults(List<ShotResult> shotResults){
		this.m_shotResults = shotResults;
	}
	
	/**
	 * Sets the id of the player that was shot upon
	 * @param targetPlayer
	 */
	public void setTargetPlayer(final short targetPlayer){
		this.m_targetPlayer = targetPlayer;
	}
	
	public String toString(){
		StringBuffer out = new StringBuffer();
		out.append("["+ getClass().getSimpleName() + "] ");
		out.append("from " + getShootingPlayer());
		out.append(" on " + getTargetPlayer());
		// Throws if no position has been set.
		out.append(" pos "+ getPos().x + ":" + getPos().y);
		out.append(" results=");
		
		for(ShotResult res : m_shotResults){
			out.append(res.toString() + " ");
		}
		
		return out.toString();
	}
	
	public boolean hit(){
		boolean result = false;
		for(ShotResult shotResult : m_shotResults)
		{
			// A sonar echo counts as a hit here, although it does no damage.
			if(ResultState.HIT.equals(shotResult.getState())
				|| ResultState.DESTROYED.equals(shotResult.getState())
				|| ResultState.SONARECHO.equals(shotResult.getState())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * The first ship found at the point is really hit, so this changes that ship's state.
	 * DESTROYED is reported only when this hit finishes the ship, and only then is the ship size
	 * filled in; otherwise it stays 0.
	 */
	protected ShotResult evaluateResult(BattleField field, Point point){
		ResultState state = null;
		int shipSize = 0;
		for(Ship ship : field.getShips()){
			if(ship.hitShip(point)){
				if(ship.getState().equals(ShipState.DESTROYED)){
					state = ResultState.DESTROYED;
					shipSize = ship.getSize();
				}else{
					state = ResultState.HIT;
				}
				break;
			}
		}
		if(state == null){
			state = ResultState.MISSED;
		}
		return new ShotResult(point, state, shipSize);	
	}
}
