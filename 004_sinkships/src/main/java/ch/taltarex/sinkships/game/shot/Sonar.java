/*
 * Probes the points getAdjacentPoints returns plus getPos itself, using only isOnPoint. No ship
 * records a hit, and each cell not already hit reports SONARECHO or MISSED.
 */
package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.Ship;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public class Sonar extends AbstractShot{
	
	public Rectangle getShotArea() {
		return new Rectangle(1,1);
	}

	public void shoot(BattleField field) {
		List<Point> points = field.getAdjacentPoints(getPos());
		points.add(getPos());
		
		for(Point point:points){
			if(!field.isHit(point)){
				ResultState state = null;
				// Stays 0, because an echo never reveals the ship's size.
				int shipSize = 0;
				for(Ship ship : field.getShips()){
					if(ship.isOnPoint(point)){
						state = ResultState.SONARECHO;
						break;
					}
				}
				if(state == null){
					state = ResultState.MISSED;
				}
				addShotResult(new ShotResult(point, state, shipSize));
			}
		}		
	}

}
