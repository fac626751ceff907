/*
 * Scans a BattleField for clusters of HIT cells and proposes where to shoot next around each
 * cluster. findTargets walks every grid point. For each HIT point not yet claimed, it starts a
 * Target, grows it by recursive flood fill over adjacent HIT cells, then fills in its candidate
 * points. setField must be called before findTargets; with no field the result is an empty list.
 * The three filter lists are built once and reused as cell-state filters for getAdjacentPoints.
 */
package ch.taltarex.sinkships.ai;

import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.CellState;
import ch.taltarex.sinkships.game.Orientation;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class TargetFinder
{
   private BattleField m_field;   
   /**
    * Cell-state filters passed to getAdjacentPoints: the hit filter grows clusters, the ship
    * filter (HIT or DESTROYED) counts ship neighbours of a candidate, and the unknown filter picks
    * cells not yet shot at.
    */
   private List<CellState> m_hitFilter;
   private List<CellState> m_shipFilter;
   private List<CellState> m_unknownFilter;

   public TargetFinder()
   {
      m_hitFilter = new ArrayList<CellState>();
      m_hitFilter.add(CellState.HIT);
      m_shipFilter = new ArrayList<CellState>();
      m_shipFilter.add(CellState.HIT);
      m_shipFilter.add(CellState.DESTROYED);
      m_unknownFilter = new ArrayList<CellState>();
      m_unknownFilter.add(CellState.UNKNOWN);
   }

   /**
    * Depth-first flood fill: each new HIT neighbour is added before recursing, so the contains
    * check stops revisits and the recursion ends once the whole connected group of HIT cells is in
    * the target; the call depth grows with the cluster size.
    */
   private void addAdjacentHitPoints(Target target, Point point)
   {
      for(Point hitPoint : m_field.getAdjacentPoints(point, m_hitFilter))
      {
         if(!target.getHitPoints().contains(hitPoint))
         {
            target.addHitPoint(hitPoint);
            addAdjacentHitPoints(target, hitPoint);
         }
      }
   }

   private Target createTarget(Point point)
   {
      Target target = new Target();
      target.addHitPoint(point);
      addAdjacentHitPoints(target, point);
      return target;
   }

   public List<Target> findTargets()
   {
      List<Target> foundTargets = new ArrayList<Target>();
      
      if(m_field==null)
      {
         return foundTargets;
      }
      
      // Both bounds are inclusive, so each axis spans MAX_GRID+1 cells.
      for(int x=0;x<=BattleField.MAX_GRID;x++)
      {
         for(int y=0;y<=BattleField.MAX_GRID;y++)
         {
            Point point = new Point(x,y);
            if(m_field.getCellState(point).equals(CellState.HIT))
            {
               // A HIT point already pulled into an earlier target by the flood fill is skipped,
               // so each connected cluster yields exactly one Target.
               boolean skip = false;
               for(Target found : foundTargets)
               {
                  if(found.getHitPoints().contains(point))
                  {
                     skip = true;
                  }
               }
               if(!skip)
               {
                  Target target = createTarget(point);
                  setCandidatePoints(target);
                  foundTargets.add(target);
               }
            }
         }
      }

      return foundTargets;
   }
   
   private void setCandidatePoints(Target target)
   {
      if(target.isOrientationKnown())
      {
         Point border1 = null;
         Point border2 = null;
         
         // Finds the two extreme hit points along the ship's axis; copies are taken so that
         // shifting them below leaves the target's own hit points unchanged.
         for(Point point : target.getHitPoints())
         {
            if(Orientation.HORIZONTAL.equals(target.getOrientation()))
            {
               if(border1==null || point.x<border1.x)
               {
                  border1 = new Point(point.x,point.y);
               }
               if(border2==null || point.x>border2.x)
               {
                  border2 = new Point(point.x,point.y);
               }
            }
            else
            {
               if(border1==null || point.y<border1.y)
               {
                  border1 = new Point(point.x,point.y);
               }
               if(border2==null || point.y>border2.y)
               {
                  border2 = new Point(point.x,point.y);
               }
            }
         }

         //consider field borders
         if(Orientation.HORIZONTAL.equals(target.getOrientation()))
         {
            // An end on the field edge (0 or MAX_GRID) has no cell beyond it.
            if(border1.x==0)
            {
               border1 = null;
            }
            else
            {
               // Example: horizontal hits at x=3 and x=4 on row 5 give border1 (2,5) and border2
               // (5,5); a hit at x=0 drops border1 instead.
               border1.x = border1.x-1;
            }
            if(border2.x==BattleField.MAX_GRID)
            {
               border2 = null;
            }
            else
            {
               border2.x = border2.x+1;
            }
         }
         else
         {
            if(border1.y==0)
            {
               border1 = null;
            }
            else
            {
               border1.y = border1.y-1;
            }
            if(border2.y==BattleField.MAX_GRID)
            {
               border2 = null;
            }
            else
            {
               border2.y = border2.y+1;
            }
         }

         //exclude points which are not unknown
         if(border1!=null && !CellState.UNKNOWN.equals(m_field.getCellState(border1)))
         {
            border1 = null;
         }
         if(border2!=null && !CellState.UNKNOWN.equals(m_field.getCellState(border2)))
         {
            border2 = null;
         }

         //exclude points which would induce a change of orientation 
         if(border1!=null && m_field.getAdjacentPoints(border1, m_shipFilter).size()==1)
         {
            target.addCandidatePoint(border1);
         }
         if(border2!=null && m_field.getAdjacentPoints(border2, m_shipFilter).size()==1)
         {
            target.addCandidatePoint(border2);
         }
      }
      else
      {
         // Orientation unknown: only the first hit point is examined. Its UNKNOWN neighbours are
         // kept only when Point.distance is exactly 1, which rules out diagonal neighbours, and
         // only when exactly one cell next to them is HIT or DESTROYED.
         Point point = target.getHitPoints().get(0);
         List<Point> adjPoints = m_field.getAdjacentPoints(point,m_unknownFilter);
         for(Point adjPoint : adjPoints)
         {
            if(point.distance(adjPoint)==1
            && m_field.getAdjacentPoints(adjPoint, m_shipFilter).size()==1)
            {
               target.addCandidatePoint(adjPoint);
            }
         }
      }
   }
   
   /**
    * The field is stored by reference, so later changes to it show up in the next findTargets
    * scan.
    */
   public void setField(BattleField field)
   {
      m_field = field;
   }

}
