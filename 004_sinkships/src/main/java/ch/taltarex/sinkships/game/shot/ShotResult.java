/*
 * Holds one evaluated cell of a shot: the point, what happened there, and the sunk ship's size.
 * evaluateResult sets that size only for DESTROYED, Sonar passes 0, and the two-argument
 * constructor leaves it 0.
 */
package ch.taltarex.sinkships.game.shot;

import java.awt.Point;

public class ShotResult {
	
	private Point m_point;
	private ResultState m_state;
	private int m_shipSize;

	public ShotResult(){}
	
	/**
	 * Detail constructor
	 * @param point
	 * @param state
	 */
	public ShotResult(Point point, ResultState state) {
		super();
		this.m_point = point;
		this.m_state = state;
	}
	
	public ShotResult(Point point, ResultState state, int shipSize) {
		super();
		this.m_point = point;
		this.m_state = state;
		this.m_shipSize = shipSize;
	}

	public Point getPoint() {
		return m_point;
	}
	
	public int getShipSize() {
		return m_shipSize;
	}

	public ResultState getState() {
		return m_state;
	}
	
	public void setPoint(Point point) {
		this.m_point = point;
	}
	
	public void setShipSize(int shipSize) {
		this.m_shipSize = shipSize;
	}

	public void setState(ResultState state) {
		this.m_state = state;
	}
	
	/**
	 * Prints e.g. "3:7 HIT (0)". Point and state must both be set, since both are dereferenced.
	 */
	public String toString(){
		StringBuffer out = new StringBuffer();
		out.append(getPoint().x + ":" + getPoint().y);
		out.append(" ");
		out.append(getState().name());
		out.append(" ");
		out.append("(" + getShipSize()+ ")");
		return out.toString();
	}

}
