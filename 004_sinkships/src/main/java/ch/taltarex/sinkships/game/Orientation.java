package ch.taltarex.sinkships.game;

/**
 * Orientation of a ship
 */
public enum Orientation
{
   /**
    * Any value other than HORIZONTAL makes Ship.getPoints extend toward smaller y.
    */
   VERTICAL,
   HORIZONTAL;
}
