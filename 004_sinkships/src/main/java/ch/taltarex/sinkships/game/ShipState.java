/*
 * Lists the states that Ship.getState derives from hit count versus size.
 */
package ch.taltarex.sinkships.game;

public enum ShipState
{
   INTACT,
   HIT,
   DESTROYED;
}
