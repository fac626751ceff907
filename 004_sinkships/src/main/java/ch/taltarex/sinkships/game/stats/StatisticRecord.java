package ch.taltarex.sinkships.game.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-player counters for one game. The add methods keep shots equal to hits plus misses, but the
 * setters write each field on its own.
 */
public class StatisticRecord {
	private short m_playerId;
	private String m_playerAlias;

	private long m_shots;
	private long m_misses;
	private long m_hits;

	private Map<Integer, Long> m_destroyed = new HashMap<Integer, Long>();
	private long m_points;

	/**
	 * A destroying shot also counts as a shot and a hit, so shots stays equal to hits plus misses.
	 */
	public void addDestroyed(int shipSize) {
		Long destroyed = m_destroyed.get(shipSize);
		if (destroyed == null) {
			destroyed = new Long(1);
		} else {
			destroyed++;
		}
		m_destroyed.put(shipSize, destroyed);
		m_shots ++;
		m_hits ++;
	}

	public void addHit() {
		m_hits++;
		m_shots++;
	}

	public void addMiss() {
		m_misses++;
		m_shots++;
	}

	public void addPoints(long points) {
		m_points += points;
	}

	/**
	 * Returns 0 for sizes never recorded, not null.
	 */
	public long getDestroyed(int shipSize) {
		Long result = m_destroyed.get(shipSize);
		if (result == null) return 0;
		return result;
	}

	/**
	 * @return the hitPercentage
	 */
	public int getHitPercentage() {
		// Zero hits returns 0 before dividing, which also covers a record with no shots.
		if (m_hits == 0) return 0;
		// Example: 3 hits of 8 shots gives round(37.5) = 38.
		return (int) Math.round(100f * m_hits / m_shots);
	}

	/**
	 * @return the hits
	 */
	public long getHits() {
		return m_hits;
	}

	/**
	 * @return the misses
	 */
	public long getMisses() {
		return m_misses;
	}

	/**
	 * @return the points
	 */
	public long getPoints() {
		return m_points;
	}

	public String getPlayerAlias() {
		return m_playerAlias;
	}

	public void setPlayerAlias(String playerAlias) {
		m_playerAlias = playerAlias;
	}

	/**
	 * @return the shots
	 */
	public long getShots() {
		return m_shots;
	}

	public void setDestroyed(int shipSize, long hits) {
		m_destroyed.put(shipSize, hits);
	}

	/**
	 * @param hits
	 *            the hits to set
	 */
	public void setHits(long hits) {
		m_hits = hits;
	}

	/**
	 * @param misses
	 *            the misses to set
	 */
	public void setMisses(long misses) {
		m_misses = misses;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public void setPoints(long points) {
		m_points = points;
	}

	/**
	 * @param shots
	 *            the shots to set
	 */
	public void setShots(long shots) {
		m_shots  = shots;
	}

	/**
	 * @return the playerId
	 */
	public short getPlayerId() {
		return m_playerId;
	}

	/**
	 * @param playerId the playerId to set
	 */
	public void setPlayerId(short playerId) {
		m_playerId = playerId;
	}

}
