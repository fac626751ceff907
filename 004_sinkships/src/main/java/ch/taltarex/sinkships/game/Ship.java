package ch.taltarex.sinkships.game;

import ch.taltarex.games.common.exception.GameException;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Class to manage all information about ships on the board.
 * A Ship is always created at the drop position, which is defined by the point that gets returned by getPosition().
 */
public class Ship
{
   
   /**
    * Maximal ship size. Can't have bigger ships than this
    */
   public static final int MAX_SIZE = 4;
   
   /**
    * Random number generator, used for generating ships on random or computer position/direction
    */
   private static Random s_random = new Random(new Date().getTime());
   
   /**
    * Ship size
    */
   private int m_size;
   
   /**
    * Position on the battlefield.
    * this is defined to be at the back side of the ship
    */
   private Point m_position;
   
   /**
    * Orientation/Direction of this ship
    */
   private Orientation m_orientation;
   
   /**
    * Hit points are kept in a set, and Point compares by coordinates, so hitting the same cell
    * twice counts once.
    */
   private Set<Point> m_hits = new HashSet<Point>();
   
   public Ship(){};
   
   public Ship(final int size, final Point position, final Orientation orientation) throws GameException
   {
      // Size is validated first, so an invalid size throws before position or orientation is set.
      setSize(size);
      setPosition(position);
      setOrientation(orientation);
   }
   
   /**
    * Creates a fully randomly initialized ship
    * @param size Size of the ship
    * @return Ship with random position and orientation
    * @throws GameException
    */
   public static Ship createRandomShip(int size) throws GameException
   {
      Ship s = new Ship();
      s.setSize(size);
      
      //Determine the direction at random
      if(Ship.s_random.nextBoolean()){
         s.setOrientation(Orientation.VERTICAL);
      }else{
         s.setOrientation(Orientation.HORIZONTAL);
      }
      
      //random position
      int x = Ship.s_random.nextInt(10);
      int y = Ship.s_random.nextInt(10);
      s.setPosition(new Point(x,y));
      
      return s;
   }
   
   public int getHits(){
      return m_hits.size();
   }
   
   /**
    * @return Orientation of this ship
    */
   public Orientation getOrientation()
   {
      return m_orientation;
   }
   
   /**
    * Returns a list of all points that this ship contains. 
    * @return List of points this ship contains.
    */
   public List<Point> getPoints(){
      List<Point> points = new ArrayList<Point>();
      // The first entry is the stored position object itself, the rest are copies. Size 3 at (2,5)
      // gives (2,5),(3,5),(4,5) horizontally and (2,5),(2,4),(2,3) vertically.
      points.add(m_position);
      Point p = new Point(m_position);
      for(int i = 2; i <= m_size; i++){
         if(getOrientation().equals(Orientation.HORIZONTAL))
            p.x++;
         else
            p.y--;
         points.add((Point) p.clone());
      }
      return points;
   }
   
   /**
    * Position of this ship.
    * This is defined to be the start position on the battlefield
    * @return Position
    */
   public Point getPosition()
   {
      return m_position;
   }
   
   /**
    * Returns are that is needed to display this ship on the bord when you set his position.
    * It is recatngle to the position where x is 0 and y is size -1 (overhang)
    * @return
    */
   public Rectangle getShipArea(){
      // The extent is size-1 along the ship's direction, e.g. a horizontal size 4 ship gives width
      // 3 and height 0. It is positive even though vertical ships grow toward smaller y.
      Rectangle area = new Rectangle();
      if(Orientation.HORIZONTAL.equals(m_orientation)){
         area.height = 0;
         area.width = getSize() -1;
      }
      else{
         area.width = 0;
         area.height = getSize() - 1;
      }
      return area;
   }
   
   /**
    * @return Ship size
    */
   public int getSize()
   {
      return m_size;
   }
   
   /**
    * Determines the state of this ship based on the hits.
    * Nuber of hits represent the state of the ship.
    * @return State of this ship
    */
   public ShipState getState(){
      // Destroyed once the number of distinct hit cells equals the size.
      if(m_hits.size() == m_size)
         return ShipState.DESTROYED;
      if(m_hits.size() > 0)
         return ShipState.HIT;
      return ShipState.INTACT;
   }
   
   /**
    * Hits this ship at the given coordinates
    * @param p
    * @return True if there was a new hit, false otherwise
    */
   public boolean hitShip(final Point p)
   {
      boolean result = false;
      if(isOnPoint(p)){
         result = m_hits.add(p);
      }
      return result;
   }
   
   /**
    * Checks wether this shis is on the given point
    * @param p Point to check
    * @return True if the ship is on the given point, false otherwise
    */
   public boolean isOnPoint(final Point p){
      for(Point point : getPoints()){
         // A distance of 0 means equal coordinates.
         if(point.distance(p) == 0)
            return true;
      }
      return false;
      
   }
   
   /**
    * Checks wether this ship overlaps an other ship
    * @param s Ship to check
    * @return True if overlaps, false otherwise
    */
   public boolean overLaps(Ship s){
      for(Point myPoint : this.getPoints()){
         for(Point otherPoint : s.getPoints()){
            // A distance below 2 matches the same cell, edge neighbours (1) and diagonal
            // neighbours (about 1.41), so ships touching even at a corner count as overlapping.
            if(otherPoint.distance(myPoint) < 2){
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Set orientation of ship
    * @param orientation see Orientation
    */
   public void setOrientation(final Orientation orientation)
   {
      m_orientation = orientation;
   }
   
   /**
    * Set ship position
    * @param position of ship
    */
   public void setPosition(Point position)
   {
      m_position = position;
   }
   
   /**
    * Sets shipsize
    * @param size in fields, max. 4
    * @throws GameException if ship size is invalid
    */
   public void setSize(final int size) throws GameException
   {
      // Valid sizes are 1 to MAX_SIZE; anything else leaves the old size unchanged.
      if((size > MAX_SIZE) || (size < 1))
         throw GameException.create("SNK-0001", String.valueOf(MAX_SIZE));
      m_size = size;
   }
   
   public String toString(){
      StringBuffer result = new StringBuffer();
      result.append("(" + getSize() + ") ");
      if(getPosition() != null)
             result.append("at " + getPosition().x + ":" +getPosition().y);
      // Throws if no orientation has been set.
      result.append(" " + getOrientation().name());
      return result.toString();
   }

}
