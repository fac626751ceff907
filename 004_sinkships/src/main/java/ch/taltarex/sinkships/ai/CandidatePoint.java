package ch.taltarex.sinkships.ai;

import java.awt.Point;

/**
 * Candidate point for shots. Contains a playerId to identify the field and a
 * point for the position on the field.
 */
public class CandidatePoint {

    private Point m_point;
    private short m_playerId;

    public CandidatePoint(short playerId, Point point) {
        // Keeps the given Point reference, so moving that Point later also moves this candidate.
        m_point = point;
        m_playerId = playerId;
    }

    public short getPlayerId() {
        return m_playerId;
    }

    public Point getPoint() {
        return m_point;
    }

    public void setPlayerId(short playerId) {
        m_playerId = playerId;
    }

    public void setPoint(Point point) {
        m_point = point;
    }

    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("player: " + m_playerId);
        // Requires a non-null point.
        out.append(" point: " + m_point.x + ":" + m_point.y);
        return out.toString();
    }
}
