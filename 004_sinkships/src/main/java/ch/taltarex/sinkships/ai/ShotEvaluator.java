package ch.taltarex.sinkships.ai;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.CellState;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotCounter;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.game.shot.Sonar;
import ch.taltarex.sinkships.game.shot.SplinterBomb;
import ch.taltarex.sinkships.game.shot.Torpedo;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Evaluates a shot for the given battlefields. The evaluator follows this
 * priority: 1. Shot to field marked with sonar-echo 2. Shot to a free field
 * near a hit 3. Shot to field marked empty or unknown
 */
public class ShotEvaluator {

    /**
     * Represents a line of empty fields which has a shot up to the edge
     */
    private class ShotLine {

        private short m_targetPlayer;
        private Point m_start;
        private int m_direction;
        private int m_length;

        public ShotLine(Point start, int direction, int length,
                short targetPlayer) {
            m_start = start;
            m_direction = direction;
            m_length = length;
            m_targetPlayer = targetPlayer;
        }

        public int getDirection() {
            return m_direction;
        }

        public int getLength() {
            return m_length;
        }

        public Point getStart() {
            return m_start;
        }

        public short getTargetPlayer() {
            return m_targetPlayer;
        }
    }

    /**
     * Represents the center for a area shot like a sonar or splinterbomb.
     */
    private class ShotArea {

        private short m_targetPlayer;
        private Point m_center;

        public ShotArea(short targetPlayer, Point center) {
            m_targetPlayer = targetPlayer;
            m_center = center;
        }

        public Point getCenter() {
            return m_center;
        }

        public void setCenter(Point center) {
            m_center = center;
        }

        public short getTargetPlayer() {
            return m_targetPlayer;
        }

        public void setTargetPlayer(short targetPlayer) {
            m_targetPlayer = targetPlayer;
        }
    }

    private static final String PROPERTY_TORPEDO_SELECTION = "AI.TORPEDO.SELECTION";
    private static final String PROPERTY_SPLINTER_SELECTION = "AI.SPLINTER.SELECTION";
    private static final String PROPERTY_SONAR_SELECTION = "AI.SONAR.SELECTION";

    private static Logger s_log = Logger.getLogger(ShotEvaluator.class);

    // remember: the lower a priority the more a candidate is evaluated
    private static int PRIORITY_SONARECHO = 0;
    /**
     * Keys of m_candidatePoints are 0 for sonar echoes, the candidate count of a target for target
     * points, 9 for empty fields and 10 for other unknown fields. The smallest key present wins.
     */
    private static int PRIORITY_EMPTYFIELDS = 9;

    private List<Player> m_opponents;
    private GameType m_gameType;
    /**
     * Seeded from the clock so repeated games pick different candidates.
     */
    private Random m_random = new Random(new Date().getTime());
    private TargetFinder m_finder = new TargetFinder();
    /**
     * Rebuilt on every getNextShot call and ordered by priority, smallest first.
     */
    private SortedMap<Integer, List<CandidatePoint>> m_candidatePoints;

    private int m_torpedoSelection;
    private int m_splinterSelection;
    private int m_sonarSelection;

    private ShotCounter m_shotCounter;

    public ShotEvaluator() {
        m_opponents = new ArrayList<Player>();
        m_gameType = GameType.CLASSIC;
        m_shotCounter = new ShotCounter();
        m_torpedoSelection = Integer.parseInt(GameResources.getInstance()
                .getProperty(PROPERTY_TORPEDO_SELECTION));
        m_splinterSelection = Integer.parseInt(GameResources.getInstance()
                .getProperty(PROPERTY_SPLINTER_SELECTION));
        m_sonarSelection = Integer.parseInt(GameResources.getInstance()
                .getProperty(PROPERTY_SONAR_SELECTION));
        s_log.debug("Shot selection: torpedo: " + m_torpedoSelection + " splinter: " + m_splinterSelection + " sonar: " + m_sonarSelection);
    }

    /**
     * Add a candidatepoint with a given priority. Higher priorities have
     * smaller numbers, so they come first in the sorted map.
     */
    private void addCandidatePoint(int priority, CandidatePoint candidate) {
        // There is no deduplication: a point added twice at the same priority is twice as likely
        // to be picked.
        List<CandidatePoint> points = m_candidatePoints.get(priority);
        if (points == null) {
            points = new ArrayList<CandidatePoint>();
            m_candidatePoints.put(priority, points);
        }
        points.add(candidate);
    }

    /**
     * Add a ShotLine to a sorted map. This is for easier finding of empty lines
     * for torpedo-shots.
     */
    private void addToLineMap(ShotLine line, SortedMap<Integer, List<ShotLine>> lines) {
        List<ShotLine> linesInMap = lines.get(line.getLength());
        if (linesInMap == null) {
            linesInMap = new ArrayList<ShotLine>();
            lines.put(line.getLength(), linesInMap);
        }
        linesInMap.add(line);
    }

    /**
     * Create a sonarshot for the field with the biggest area of unknown fields
     */
    private Shot createSonar() {
        ShotArea area = getRandomAreaCenter();
        Shot shot = new Sonar();
        shot.setTargetPlayer(area.getTargetPlayer());
        shot.setPos(area.getCenter());
        return shot;
    }

    /**
     * Deteermines the center for an area with the highest probability based on:
     * number of free fields where a ship could be located
     * 
     * @return Shot for the selected area
     */
    private ShotArea getRandomAreaCenter() {
        // group free fields by their number of free neighbours
        SortedMap<Integer, ArrayList<ShotArea>> areas = new TreeMap<Integer, ArrayList<ShotArea>>();
        ArrayList<ShotArea> sameSizeAreas;
        // hits only on fields with free cells
        int freeCells;
        BattleField field;
        Point point;
        for (Player player : m_opponents) {
            List<CellState> freeFilter = new ArrayList<CellState>();
            freeFilter.add(CellState.UNKNOWN);
            freeFilter.add(CellState.SONARECHO);

            // Every UNKNOWN or SONARECHO cell of every opponent is a possible centre, scored by
            // how many of its neighbours are also UNKNOWN or SONARECHO.
            freeCells = 0;
            field = player.getBattleField();
            // find fields where a ship could possible be located
            for (Iterator<Point> i = field.getPoints(freeFilter).iterator(); i.hasNext();) {
                point = i.next();
                freeCells = field.getAdjacentPoints(point, freeFilter).size();

                sameSizeAreas = areas.get(freeCells);
                if (sameSizeAreas == null) {
                    sameSizeAreas = new ArrayList<ShotArea>();
                    areas.put(freeCells, sameSizeAreas);
                }
                sameSizeAreas.add(new ShotArea(player.getPlayerId(), point));
            }
        }
        // The highest score wins, and ties across all opponents are broken at random. lastKey
        // throws NoSuchElementException when no opponent has such a cell.
        List<ShotArea> biggestAreas = areas.get(areas.lastKey());
        if (s_log.isDebugEnabled()) {
            s_log.debug(biggestAreas.size() + " areas found with size " + areas.lastKey());
        }

        return biggestAreas.get(m_random.nextInt(biggestAreas.size()));
    }

    /**
     * Create a splinterbombshot for the field with the biggest area of unknown
     * fields
     */
    private Shot createSplinterBomb() {
        ShotArea area = getRandomAreaCenter();
        Shot shot = new SplinterBomb();
        shot.setTargetPlayer(area.getTargetPlayer());
        shot.setPos(area.getCenter());
        return shot;
    }

    /**
     * Create a torpedoshot for the longest line with empty or unknown field.
     */
    private Shot createTorpedo() {
        // Lines are keyed by length, so lastKey gives the longest and ties are broken at random.
        // An empty map (no UNKNOWN or MISSED cell anywhere) makes lastKey throw
        // NoSuchElementException.
        SortedMap<Integer, List<ShotLine>> freeLines = findFreeLines();
        // select longest line
        List<ShotLine> longestLines = freeLines.get(freeLines.lastKey());
        if (s_log.isDebugEnabled()) {
            s_log.debug(longestLines.size() + " lines found with size " + freeLines.lastKey());
        }
        ShotLine line = longestLines.get(m_random.nextInt(longestLines.size()));
        Torpedo torpedo = new Torpedo();
        torpedo.setDirection(line.m_direction);
        torpedo.setPos(line.getStart());
        torpedo.setTargetPlayer(line.getTargetPlayer());
        return torpedo;
    }

    /**
     * Find empty or unknown fields which are adjacent to other empty or unknown
     * fields.
     */
    private void findEmptyFields() {
        // Empty fields are only a fallback and are skipped as soon as sonar echoes or target
        // points exist.
        if (m_candidatePoints.size() > 0) {
            return;
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("no candidate points: adding empty fields");
        }
        List<CellState> unknownFilter = new ArrayList<CellState>();
        unknownFilter.add(CellState.UNKNOWN);
        List<CellState> freeFilter = new ArrayList<CellState>();
        freeFilter.add(CellState.UNKNOWN);
        freeFilter.add(CellState.MISSED);

        for (Player player : m_opponents) {
            for (Iterator<Point> i = player.getBattleField().getPoints(unknownFilter).iterator(); i.hasNext();) {
                Point point = i.next();
                // if all neighbours are free then add priority candidate
                if (player.getBattleField().getAdjacentPoints(point, freeFilter).size() == player.getBattleField().getAdjacentPoints(point).size()) {
                    // An UNKNOWN cell qualifies only when every neighbour is UNKNOWN or MISSED,
                    // meaning no neighbour has any other state.
                    addCandidatePoint(PRIORITY_EMPTYFIELDS, new CandidatePoint(player.getPlayerId(), point));
                } else {
                    // any other unknown cell is taken only when no free one is left
                    addCandidatePoint(PRIORITY_EMPTYFIELDS + 1, new CandidatePoint(player.getPlayerId(), point));
                }
            }
        }
    }

    /**
     * Search for the longest vertical or horizontal line of free fields not
     * shot at.
     */
    private SortedMap<Integer, List<ShotLine>> findFreeLines() {
        SortedMap<Integer, List<ShotLine>> freeLines = new TreeMap<Integer, List<ShotLine>>();
        Point point;
        List<CellState> freeFilter = new ArrayList<CellState>();
        freeFilter.add(CellState.UNKNOWN);
        freeFilter.add(CellState.MISSED);

        for (Player player : m_opponents) {
            BattleField field = player.getBattleField();
            for (Iterator<Point> i = field.getPoints(freeFilter).iterator(); i.hasNext();) {
                point = i.next();
                addToLineMap(new ShotLine(point, Torpedo.DIRECTION_VERTICAL, field.getFreeVerticalCells(point), player.getPlayerId()), freeLines);
                // Every UNKNOWN or MISSED cell yields two lines, vertical and horizontal.
                // Overlapping lines from the same run of cells are all kept.
                addToLineMap(new ShotLine(point, Torpedo.DIRECTION_HORIZONTAL, field.getFreeHorizontalCells(point), player.getPlayerId()), freeLines);
            }
        }
        return freeLines;
    }

    /**
     * find sonarechos on all opponent's fields
     */
    private void findSonarEchos() {
        List<CellState> sonarEchoFilter = new ArrayList<CellState>();
        sonarEchoFilter.add(CellState.SONARECHO);

        for (Player player : m_opponents) {
            for (Iterator<Point> i = player.getBattleField().getPoints(sonarEchoFilter).iterator(); i.hasNext();) {
                addCandidatePoint(PRIORITY_SONARECHO, new CandidatePoint(player.getPlayerId(), i.next()));
            }
        }
    }

    /**
     * find targets in all opponent's fields
     */
    private void findTargets() {
        for (Player player : m_opponents) {
            // One finder is reused for all opponents, so its field is switched before each search.
            m_finder.setField(player.getBattleField());
            for (Iterator<Target> i = m_finder.findTargets().iterator(); i.hasNext();) {
                Target target = i.next();
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target: " + target.toString());
                }
                for (Iterator<Point> p = target.getCandidatePoints().iterator(); p.hasNext();) {
                    Point point = p.next();
                    CandidatePoint candidate = new CandidatePoint(player.getPlayerId(), point);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Candidate point: " + candidate.toString());
                    }
                    // The priority is the target's number of candidate points, so a target with 2
                    // candidates outranks one with 4, while sonar echoes at 0 still come first. A
                    // target with 9 or more candidates cannot clash with empty fields, because
                    // those are only added when no candidate exists.
                    addCandidatePoint(target.getCandidatePoints().size(), candidate);
                }
            }
        }
    }

    /**
     * Determines the next shot. One of the candidatepoints is randomly selected
     * so that the computer plays differently the next time.
     */
    public synchronized Shot getNextShot() {
        Shot shot = null;
        if (s_log.isDebugEnabled()) {
            s_log.debug("Evaluating shot for gametype: " + m_gameType);
            for (Iterator<Player> i = m_opponents.iterator(); i.hasNext();) {
                Player player = i.next();
                s_log.debug("Field from " + player.getAlias() + ":\n");
                s_log.debug(player.getBattleField().toString());
            }
        }
        // Must be reset before selectSpecialWeapon and the find methods, which fill it.
        m_candidatePoints = new TreeMap<Integer, List<CandidatePoint>>();

        // Special weapons are tried first. A null result falls back to a simple shot.
        if (GameType.SPECIAL_WEAPONS.equals(m_gameType)) {
            shot = selectSpecialWeapon();
        }

        if (shot == null) {
            findSonarEchos();
            findTargets();
            // Order matters: findEmptyFields adds nothing unless the two calls before it found no
            // candidates.
            findEmptyFields();

            // select one of the candidate points at random to have different
            // shots if in same situation
            List<CandidatePoint> priorityCandidates = m_candidatePoints.get(m_candidatePoints.firstKey());
            // firstKey throws NoSuchElementException only when no unknown cell is left.
            int rnd = m_random.nextInt(priorityCandidates.size());
            CandidatePoint point = priorityCandidates.get(rnd);

            shot = new SimpleShot(point.getPlayerId(), point.getPoint());
        }

        // The counter sees every chosen shot, and selectSpecialWeapon reads it back through
        // shotsAllowed.
        m_shotCounter.countShot(shot);

        return shot;
    }

    /**
     * Select the type of shot to shoot.
     * 
     * @return Shot to shoot. null if no extrashot should be selected
     */
    private Shot selectSpecialWeapon() {
        Shot shot = null;

        // rnd lies in 0..99 and is tested with <= in the order sonar, splinter, torpedo, so the
        // selection values act as cumulative thresholds. For example, sonar 10, splinter 20 and
        // torpedo 30 give 11%, 10% and 10% when all are allowed. A weapon that is not allowed
        // passes its range on to the next one.
        int rnd = m_random.nextInt(100);

        boolean torpedoAllowed = m_shotCounter.shotsAllowed(Torpedo.class);
        boolean sonarAllowed = m_shotCounter.shotsAllowed(Sonar.class);
        boolean splinterAllowed = m_shotCounter.shotsAllowed(SplinterBomb.class);

        if (s_log.isDebugEnabled()) {
            StringBuffer out = new StringBuffer();
            out.append("Shot randomfactor: " + rnd);
            out.append(" ");
            out.append("allowed: ");
            out.append(" ");
            out.append("torpedo=" + torpedoAllowed);
            out.append(" ");
            out.append("sonar=" + sonarAllowed);
            out.append(" ");
            out.append("splinter=" + splinterAllowed);
            s_log.debug(out.toString());
        }

        if (sonarAllowed && rnd <= m_sonarSelection) {
            shot = createSonar();
        } else if (splinterAllowed && rnd <= m_splinterSelection) {
            shot = createSplinterBomb();
        } else if (torpedoAllowed && rnd <= m_torpedoSelection) {
            shot = createTorpedo();
        }

        return shot;
    }

    public void setGameType(GameType gameType) {
        m_gameType = gameType;
    }

    public void setOpponents(List<Player> opponents) {
        // Keeps the caller's list, so later changes to it are seen by the next shot.
        m_opponents = opponents;
    }
}
