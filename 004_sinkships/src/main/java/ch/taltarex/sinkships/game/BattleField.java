/*
 * Models one player's 10×10 grid as a list of placed ships plus a matrix of per-cell shot states,
 * and notifies Observable observers after every change. Ships come from a FieldMessage, from
 * random placement or through addShip, and isValidPosition checks each one against the grid
 * bounds, the per-size quota from GameConfig and overlap with ships already placed. markResult
 * records shot results, and a DESTROYED cell spreads to the HIT cells connected to it. The query
 * methods read the cell matrix to find adjacent, free or filtered cells, and toMessage writes the
 * ship list back into the fixed message slots.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.net.messages.FieldMessage;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class BattleField extends Observable {
	/**
	 * Highest valid coordinate on both axes, so coordinates run from 0 to 9 and the arrays are
	 * sized MAX_GRID + 1.
	 */
	public static final int MAX_GRID = 9;
	
	/**
	 * Indexed [x][y]; every cell starts as UNKNOWN and is reset to UNKNOWN by clearField.
	 */
	private CellState[][] cellStates = new CellState[MAX_GRID + 1][MAX_GRID + 1];
	
	/**
	 * getShips returns this list directly, so callers share it.
	 */
	private ArrayList<Ship> m_ships = new ArrayList<Ship>();
	
	public BattleField(){
		initCellStates();
	}
	
	/**
	 * Builds ten ships in the fixed order 4, 3, 3, 2, 2, 2, 1, 1, 1, 1 from the message slots. A
	 * slot whose orientation is not an Orientation constant name yields null, which addShip skips.
	 * A ship that leaves the grid, overlaps another ship or exceeds its size quota makes addShip
	 * throw GameException.
	 */
	public static BattleField create(FieldMessage msg) throws GameException {
		BattleField f = new BattleField();
		Ship s = null;

		s = createShip(4, new Point(msg.getShip4PosX(),
				msg.getShip4PosY()), msg.getShip4Orient());
		f.addShip(s);

		s = createShip(3, new Point(msg.getShip31PosX(),
				msg.getShip31PosY()), msg.getShip31Orient());
		f.addShip(s);

		s = createShip(3, new Point(msg.getShip32PosX(),
				msg.getShip32PosY()), msg.getShip32Orient());
		f.addShip(s);

		s = createShip(2, new Point(msg.getShip21PosX(),
				msg.getShip21PosY()), msg.getShip21Orient());
		f.addShip(s);
		
		s = createShip(2, new Point(msg.getShip22PosX(),
				msg.getShip22PosY()), msg.getShip22Orient());
		f.addShip(s);
		
		s = createShip(2, new Point(msg.getShip23PosX(),
				msg.getShip23PosY()), msg.getShip23Orient());
		f.addShip(s);
		
		s = createShip(1, new Point(msg.getShip11PosX(),
				msg.getShip11PosY()), msg.getShip11Orient());
		f.addShip(s);
		
		s = createShip(1, new Point(msg.getShip12PosX(),
				msg.getShip12PosY()), msg.getShip12Orient());
		f.addShip(s);
		
		s = createShip(1, new Point(msg.getShip13PosX(),
				msg.getShip13PosY()), msg.getShip13Orient());
		f.addShip(s);
		
		s = createShip(1, new Point(msg.getShip14PosX(),
				msg.getShip14PosY()), msg.getShip14Orient());
		f.addShip(s);
		return f;
	}
	
	public static BattleField createRandomField() throws GameException{
		BattleField f = new BattleField();
		// s starts as null, so isValidPosition fails and each loop below draws at least once. Each
		// loop keeps drawing random ships until one fits the grid, the quota and the ships already
		// placed.
		Ship s = null;
		// ship with 4 cells
			
		while (!f.isValidPosition(s)){
			s = Ship.createRandomShip(4);
		}
		f.addShip(s);

		// 2 ships with 3 cells
		for (int i = 0; i < 2; i++) {
			// Setting s back to null forces a fresh draw for each further ship.
			s = null;
			while (!f.isValidPosition(s)){
				s = Ship.createRandomShip(3);
			}
			f.addShip(s);
		}
			
		// 3 ships with 2 cells
		for (int i = 0; i < 3; i++){
			s = null;
			while (!f.isValidPosition(s)){
				s = Ship.createRandomShip(2);
			}
			f.addShip(s);
		}
			
		// 4 ships with one cell
		for (int i = 0; i < 4; i++){
			s = null;
			while (!f.isValidPosition(s)){
				s = Ship.createRandomShip(1);
			}
			f.addShip(s);
		}
		return f;
	}
	
	/**
	 * Returns null instead of throwing when orient is null or names no constant, or when the Ship
	 * constructor throws.
	 */
	private static Ship createShip(int l, Point p, String orient){
		Orientation o = null;
		Ship s = null;
		try {
			o = Orientation.valueOf(orient);
			s = new Ship(l, p, o);
		} catch (Exception e) {
			s = null;
		}
		
		return s;
	}

	/**
	 * Add a ship to the field.
	 * @param s Ship to add.
	 * @throws GameException If ship is not valid.
	 */
	public void addShip(Ship s) throws GameException{
		// Null ships, such as those from unparsable message slots, are ignored without notice.
		if (s == null){
			return;
		}
		
		if (!isValidPosition(s)){
			throw GameException.create("SNK-0002");
		}
		
		m_ships.add(s);
		// Observers are told about every accepted ship.
		changed();
	}

	/**
	 * Returns true for an empty ship list, because the loop then finds no surviving ship.
	 */
	public boolean allShipsDestroyed() {
		for (Ship ship : m_ships) {
			if (!ship.getState().equals(ShipState.DESTROYED)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if all ships of this size are set.
	 * 
	 * @param size size of ships to check.
	 * @return True, if the maximum number of ships of this size is on this field.
	 */
	public boolean allShipsOfSizeAreSet(int size) {
		int numberOfShips = 0;
		for (Ship ship : m_ships) {
			if (ship.getSize() == size){
				numberOfShips++;
			}
		}
		
		// Example: with three size-2 ships placed and a configured maximum of 3, this returns
		// true, and isValidPosition then rejects any further size-2 ship.
		if (GameConfig.getMaxShips(size) == numberOfShips){
			return true;
		}
		return false;
	}
	
	/**
	 * setChanged must run first; without it, notifyObservers does nothing.
	 */
	protected void changed(){
		setChanged();
		notifyObservers();
	}
	
	public void clearField(){
		m_ships.clear();
		initCellStates();
		changed();
	}
	
	/**
	 * Gets the points which are adjacent too point p, including
	 * the diagonal ones. Points outside the field are left out.
	 * @param p
	 * @return List of adjacent points.
	 */
	public List<Point> getAdjacentPoints(Point p){
		List<Point> points = new ArrayList<Point>();
		// Bounds are clamped to 0..MAX_GRID. The corner (0,0) therefore yields only (0,1), (1,0)
		// and (1,1), while an inner point yields eight neighbours, diagonals included.
		int fromX = (int)p.getX() -1 >= 0 ? (int)p.getX() -1 : 0;
		int toX = (int)p.getX() + 1 <= MAX_GRID ? (int)p.getX() + 1 : MAX_GRID;
		
		int fromY = (int)p.getY() -1 >= 0 ? (int)p.getY() -1 : 0;
		int toY = (int)p.getY() + 1 <= MAX_GRID ? (int)p.getY() + 1 : MAX_GRID;
		
		for (int x = fromX; x <= toX; x++){
			for (int y = fromY; y <= toY; y++){
				// Skips the centre point itself.
				if (p.getX() != x || p.getY() != y){
					points.add(new Point(x,y));
				}
			}
		}
		return points;
	}
	
	/**
	 * Gets the points which are adjacent too point p and whose
	 * state is included into the states in filter.
	 * @param p
	 * @return List of adjacent points.
	 */
	public List<Point> getAdjacentPoints(Point p, List<CellState> filter) {
		List<Point> points = getAdjacentPoints(p);
		List<Point> result = new ArrayList<Point>();
		for (Point point : points) {
			if (filter.contains(getCellState(point))){
				result.add(point);
			}
		}
		
		return result;
	}
	
	public CellState getCellState(int x, int y){
		// There is no bounds check: an x or y outside 0..MAX_GRID throws
		// ArrayIndexOutOfBoundsException.
		return cellStates[x][y];
	}
	
	public CellState getCellState(Point p){
		return getCellState(p.x, p.y);
	}
	
	/**
	 * 
	 * @param p Point from were to check free cells horizontal.
	 * @return How many free cells forward from this point on x-axis. 
	 */
	public int getFreeHorizontalCells(Point p){
		int points = 0;
		// Counts consecutive UNKNOWN cells from p itself and stops at the first other state or at
		// the right edge. For p = (7,2) on an untouched row the result is 3; it is 0 if p itself
		// has been shot.
		for (int column = p.x; column <= MAX_GRID; column++){
			Point point = new Point(column, p.y);
			if (!CellState.UNKNOWN.equals(getCellState(point))){
				break;
			}
			points++;
		}
		
		return points;
	}

	/**
	 * 
	 * @param p Point from were to check free cells vertical.
	 * @return How many free cells forward from this point on y-axis. 
	 */
	public int getFreeVerticalCells(Point p){
		int points = 0;
		// Same count along increasing y: p = (4,8) on an untouched column gives 2.
		for (int row = p.y; row <= MAX_GRID; row++){
			Point point = new Point(p.x, row);
			if (!CellState.UNKNOWN.equals(getCellState(point))){
				break;
			}
			points++;
		}
		
		return points;
	}
	
	/**
	 * Search for points with state in filter.
	 * @param filter filter of cellstates
	 * @return List with all points of states.
	 */
	public List<Point> getPoints(List<CellState> filter){
		List<Point> foundPoints = new ArrayList<Point>();
		// Scans column by column, so the results are ordered by x and then by y.
		for (int x = 0; x <= MAX_GRID; x++){
			for (int y = 0; y <= MAX_GRID; y++){
				if (filter.contains(getCellState(x,y))){
					foundPoints.add(new Point(x,y));
				}
			}
		}
		
		return foundPoints;
	}

	public ArrayList<Ship> getShips() {
		return m_ships;
	}

	private void initCellStates() {
		for (int i = 0; i <= MAX_GRID; i++){
			for (int j = 0; j <= MAX_GRID; j++){
				cellStates[i][j] = CellState.UNKNOWN;
			}
		}
	}

	public boolean isFull() {
		int maxShips = 0;
		// Sums the per-size maxima for ship sizes 1 to 4; the field is full when the ship count
		// equals that sum.
		for (int i = 1; i < 5; i++) {
			maxShips += GameConfig.getMaxShips(i);
		}
		if (m_ships.size() == maxShips){
			return true;
		}
		return false;
	}
	
	public boolean isHit(Point point){
		// A cell counts as hit whether it is HIT or already part of a DESTROYED ship.
		return CellState.HIT.equals(getCellState(point)) ||
			CellState.DESTROYED.equals(getCellState(point));
	}
	
	public boolean isValidPosition(Ship s){
		if (s == null){
			return false;
		}
		// Checked first, so a ship whose size quota is full is rejected wherever it lies.
		if (allShipsOfSizeAreSet(s.getSize())){
			return false;
		}
		// Every cell of the ship must lie within 0..MAX_GRID on both axes.
		for (Point point : s.getPoints()) {
			if (point.getX() > MAX_GRID || point.getX() < 0
					|| point.getY() > MAX_GRID || point.getY() < 0) {
				return false;
			}
		}
		for (Ship placedShip : m_ships) {
			if (placedShip.overLaps(s)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Flood fill: each neighbouring HIT cell, diagonals included, turns DESTROYED and is expanded
	 * in turn. The recursion ends because a cell changes from HIT only once. Example: with HITs at
	 * (3,4) and (4,4), a DESTROYED result at (5,4) turns (4,4) and then (3,4) to DESTROYED.
	 */
	private void markAdjacentHitsAsDestroyed(Point p){
		for (Point adjPoint : getAdjacentPoints(p)) {
			if (cellStates[adjPoint.x][adjPoint.y] == CellState.HIT){
				cellStates[adjPoint.x][adjPoint.y] = CellState.DESTROYED;
				markAdjacentHitsAsDestroyed(adjPoint);
			}
		}
	}
	
	public void markResult(ShotResult result){
		Point p = result.getPoint();
		// Results without a point, or with a point outside the grid, are dropped without notice.
		if (p == null || p.x < 0 || p.x > MAX_GRID || p.y < 0 || p.y > MAX_GRID){
			return;
		}
		CellState state = CellState.createFromResultState(result.getState());
		setCellState(p.x, p.y, state);
	}
	
	private void setCellState(int x, int y, CellState state){
		cellStates[x][y] = state;
		
		// A destroyed cell converts the connected hits around it, so the whole ship shows as
		// DESTROYED.
		if (state.equals(CellState.DESTROYED)){
			markAdjacentHitsAsDestroyed(new Point(x,y));
		}
		
		// Observers are notified once per result, after the recursive update.
		changed();
	}

	/**
	 * Each ship fills the first still-unset slot of its size, found by testing that slot's
	 * orientation. Ships of other sizes, and ships beyond the slots for their size, are left out.
	 * Size 4 has a single slot, which each further size-4 ship overwrites.
	 */
	public FieldMessage toMessage() {
		FieldMessage msg = new FieldMessage();
		for (Ship ship : getShips()) {
			switch (ship.getSize()) {
			case 4:
				msg.setShip4PosX(ship.getPosition().x);
				msg.setShip4PosY(ship.getPosition().y);
				msg.setShip4Orient(ship.getOrientation().name());
				break;
			case 3:
				if (msg.getShip31Orient().equals("")) {
					msg.setShip31PosX(ship.getPosition().x);
					msg.setShip31PosY(ship.getPosition().y);
					msg.setShip31Orient(ship.getOrientation().name());
				} else if (msg.getShip32Orient().equals("")) {
					msg.setShip32PosX(ship.getPosition().x);
					msg.setShip32PosY(ship.getPosition().y);
					msg.setShip32Orient(ship.getOrientation().name());
				}
				break;
			case 2:
				if (msg.getShip21Orient().equals("")) {
					msg.setShip21PosX(ship.getPosition().x);
					msg.setShip21PosY(ship.getPosition().y);
					msg.setShip21Orient(ship.getOrientation().name());
				} else if (msg.getShip22Orient().equals("")) {
					msg.setShip22PosX(ship.getPosition().x);
					msg.setShip22PosY(ship.getPosition().y);
					msg.setShip22Orient(ship.getOrientation().name());
				} else if (msg.getShip23Orient().equals("")) {
					msg.setShip23PosX(ship.getPosition().x);
					msg.setShip23PosY(ship.getPosition().y);
					msg.setShip23Orient(ship.getOrientation().name());
				}
				break;
			case 1:
				if (msg.getShip11Orient().equals("")) {
					msg.setShip11PosX(ship.getPosition().x);
					msg.setShip11PosY(ship.getPosition().y);
					msg.setShip11Orient(ship.getOrientation().name());
				} else if (msg.getShip12Orient().equals("")) {
					msg.setShip12PosX(ship.getPosition().x);
					msg.setShip12PosY(ship.getPosition().y);
					msg.setShip12Orient(ship.getOrientation().name());
				} else if (msg.getShip13Orient().equals("")) {
					msg.setShip13PosX(ship.getPosition().x);
					msg.setShip13PosY(ship.getPosition().y);
					msg.setShip13Orient(ship.getOrientation().name());
				} else if (msg.getShip14Orient().equals("")) {
					msg.setShip14PosX(ship.getPosition().x);
					msg.setShip14PosY(ship.getPosition().y);
					msg.setShip14Orient(ship.getOrientation().name());
				}
				break;

			default:
				break;
			}
		}
		return msg;
	}
	
	@Override
	public String toString(){
		StringBuffer out = new StringBuffer();
		// Prints rows from y = MAX_GRID down to 0, so y = 0 is the bottom line and x grows to the
		// right. SONARECHO cells fall to the default branch and add no character, which shortens
		// that row.
		for (int row = MAX_GRID; row >= 0; row--){
			for (int cell = 0; cell <= MAX_GRID; cell++){
				switch (getCellState(cell, row)) {
				case DESTROYED:
					out.append("D");
					break;
				case MISSED:
					out.append("O");
					break;
				case UNKNOWN:
					out.append("-");
					break;
				case HIT:
					out.append("X");
					break;
				default:
					break;
				}
			}
			out.append("\n");
		}
		return out.toString();
	}
}
