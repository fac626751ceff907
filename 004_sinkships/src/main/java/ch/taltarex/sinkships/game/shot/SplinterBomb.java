/*
 * Strikes the points getAdjacentPoints returns plus getPos itself. Each one goes through
 * evaluateResult, so one bomb can damage several ships.
 */
package ch.taltarex.sinkships.game.shot;

import ch.taltarex.sinkships.game.BattleField;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public class SplinterBomb extends AbstractShot {

	public Rectangle getShotArea() {
		return new Rectangle(1,1);
	}

	public void shoot(BattleField field) {
		List<Point> points = field.getAdjacentPoints(getPos());
		points.add(getPos());
		
		for(Point point:points){
			// Cells already hit yield no result.
			if(!field.isHit(point)){
				ShotResult  result =  evaluateResult(field, point);
				addShotResult(result);
			}
		}
	}

}
