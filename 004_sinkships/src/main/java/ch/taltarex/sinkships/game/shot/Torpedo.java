package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;

import java.awt.Point;
import java.awt.Rectangle;

public class Torpedo extends AbstractShot {
	
	public static final int DIRECTION_VERTICAL = 0;
	public static final int DIRECTION_HORIZONTAL = 1;
	
	/**
	 * -1 means unset. shoot then travels vertically, since every non-horizontal value advances y.
	 */
	private int m_direction = -1;
		
	public Torpedo() {
		super();
	}

	/**
	 * 
	 * @param direction should be on of {@link Torpedo#DIRECTION_HORIZONTAL} or {@link Torpedo#DIRECTION_VERTICAL}
	 */
	public Torpedo(int direction) {
		super();
		this.m_direction = direction;
	}

	/**
	 * Returns one of {@link Torpedo#DIRECTION_HORIZONTAL} or {@link Torpedo#DIRECTION_VERTICAL}
	 * If direction is not set, -1 is returned
	 * @return
	 */
	public int getDirection() {
		return m_direction;
	}
	
	public Rectangle getShotArea() {
		Rectangle rec = new Rectangle();
		
		switch (m_direction) {
		case DIRECTION_HORIZONTAL:
			// -1 marks the direction of travel.
			rec.width = -1;
			rec.height = 0;
			break;
			
		case DIRECTION_VERTICAL:
			rec.width = 0;
			rec.height = -1;
			break;
		}
		return rec;
	}

	/**
	 * Sets the direction of this torpedo
	 * @param direction should be one of {@link Torpedo#DIRECTION_HORIZONTAL} or {@link Torpedo#DIRECTION_VERTICAL}
	 */
	public void setDirection(int direction) {
		this.m_direction = direction;
	}

	public void shoot(BattleField field) {
		int currX = getPos().x;
		int currY = getPos().y;
		
		// Moves toward MAX_GRID and stops at the board edge, at the first already hit cell, or after the
		// first hit, including an echo. E.g. (3,7) vertical with no ships gives misses at (3,7),
		// (3,8) and (3,9).
		while((currX <= BattleField.MAX_GRID) && (currY <= BattleField.MAX_GRID)){
			Point currPoint = new Point(currX, currY);
			if(field.isHit(currPoint)){
				break;
			}
			ShotResult result = evaluateResult(field, currPoint);
			addShotResult(result);
			
			if(hit()){
				break;
			}
			
			if(DIRECTION_HORIZONTAL == m_direction)
				currX++;
			else
				currY++;
		}
	}	
}
