package ch.taltarex.sinkships.ai;

import ch.taltarex.sinkships.game.Orientation;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Ship found on the battlefield. Contains all hit points and the
 * candidate points for the next shot. If the Target is known (there is at
 * least two points hit) the orientation of the target is determined.
 * 
 */
public class Target {

    private Orientation m_orientation;
    private List<Point> m_hitPoints = new ArrayList<Point>();

    private List<Point> m_candidatePoints = new ArrayList<Point>();

    /**
     * Adds a point which is a potential hit for the target
     */
    public void addCandidatePoint(Point point) {
        m_candidatePoints.add(point);
    }

    /**
     * Adds a hit to the target. May determine the orientation of the target.
     */
    public void addHitPoint(Point point) {
        m_hitPoints.add(point);
        // The orientation is fixed from the first two hits only and never changes afterwards.
        // Equal x means vertical, anything else horizontal, and a single hit leaves it unknown.
        if (m_orientation == null && m_hitPoints.size() > 1) {
            // if x-values equals its a vertical-ship
            if (m_hitPoints.get(0).x == m_hitPoints.get(1).x) {
                m_orientation = Orientation.VERTICAL;
            } else {
                m_orientation = Orientation.HORIZONTAL;
            }
        }
    }

    public List<Point> getCandidatePoints() {
        // Returns the live list, so changes by the caller alter this target.
        return m_candidatePoints;
    }

    public List<Point> getHitPoints() {
        return m_hitPoints;
    }

    public Orientation getOrientation() {
        return m_orientation;
    }

    public boolean isOrientationKnown() {
        return m_orientation != null;
    }

    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("Orientateion: ");
        if (isOrientationKnown()) {
            out.append(getOrientation().name());
        } else {
            out.append("UNKNOWN");
        }
        out.append(" hitpoints: " + getHitPoints().size());
        out.append(" candidates: " + getCandidatePoints().size());
        return out.toString();
    }
}
