/*
 * Fires at getPos alone and records one evaluated result there, or nothing if that cell was
 * already hit.
 */
package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;

import java.awt.Point;
import java.awt.Rectangle;

public class SimpleShot extends AbstractShot {
	
	public SimpleShot(){
		super();	
	}

	/**
	 * Detail constructor
	 * @param targetPlayer
	 * @param pos
	 */
	public SimpleShot(short targetPlayer, Point pos) {
		super(targetPlayer, pos);
	}

	public Rectangle getShotArea() {
		// Zero width and height, so the shot covers only its own cell.
		return new Rectangle(0, 0);
	}

	public void shoot(BattleField field) {
		if(!field.isHit(getPos())){
			ShotResult  result =  evaluateResult(field, getPos());
			addShotResult(result);
		}
	}

}
