/*
 * Keeps per-player shot statistics keyed by player id and converts them to and from a
 * StatisticsMessage that holds up to four comma-separated player strings. Point values for a hit
 * and for destroying ships of size 1 to 4 are read from GameResources in the constructor, so every
 * instance, including those built by create, needs those properties. calculateShotResluts feeds
 * each shot's results into the shooter's record, and getSortedRecords and getRank order players by
 * points.
 */
package ch.taltarex.sinkships.game.stats;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Statistics {
	public static final short NO_PLAYER_MARKER = -1;
	public static final String PROPERTY_POINT_HIT = "POINTS.HIT";
	public static final String PROPERTY_POINT_DESTROYED1 = "POINTS.DESTROYED.SIZE1";
	public static final String PROPERTY_POINT_DESTROYED2 = "POINTS.DESTROYED.SIZE2";
	public static final String PROPERTY_POINT_DESTROYED3 = "POINTS.DESTROYED.SIZE3";
	public static final String PROPERTY_POINT_DESTROYED4 = "POINTS.DESTROYED.SIZE4";
	/**
	 * The TreeMap keeps records in ascending player id order, which fixes the slot order in
	 * toMessage and the order of tied players after sorting.
	 */
	private SortedMap<Short, StatisticRecord> m_records = new TreeMap<Short, StatisticRecord>();
	private long m_pointForHit;
	private Map<Integer, Long> m_pointForDestroy;

	public Statistics() {
		GameResources res = GameResources.getInstance();
		// Long.valueOf throws NumberFormatException when a property is absent or not a number, so
		// a missing setting stops construction.
		m_pointForHit = Long.valueOf(res.getProperty(PROPERTY_POINT_HIT));
		m_pointForDestroy = new HashMap<Integer, Long>();
		m_pointForDestroy.put(1, Long.valueOf(res.getProperty(PROPERTY_POINT_DESTROYED1)));
		m_pointForDestroy.put(2, Long.valueOf(res.getProperty(PROPERTY_POINT_DESTROYED2)));
		m_pointForDestroy.put(3, Long.valueOf(res.getProperty(PROPERTY_POINT_DESTROYED3)));
		m_pointForDestroy.put(4, Long.valueOf(res.getProperty(PROPERTY_POINT_DESTROYED4)));
	}

	public static Statistics create(StatisticsMessage msg) {
		Statistics stats = new Statistics();
		parseAndAddStatisticRecord(stats, msg.getPlayer1Stats());
		parseAndAddStatisticRecord(stats, msg.getPlayer2Stats());
		parseAndAddStatisticRecord(stats, msg.getPlayer3Stats());
		parseAndAddStatisticRecord(stats, msg.getPlayer4Stats());
		return stats;
	}

	private static void parseAndAddStatisticRecord(Statistics stats,
			String record) {
		// An empty string marks an unused player slot and adds nothing; otherwise the record must
		// hold at least the ten fields that toMessage writes, in the same order, or
		// StringTokenizer throws NoSuchElementException.
		if (record.equals("")) return;
		StatisticRecord rec = new StatisticRecord();
		StringTokenizer tokens = new StringTokenizer(record, ",");
		rec.setPlayerId(Short.parseShort(tokens.nextToken()));
		rec.setPlayerAlias(tokens.nextToken());
		rec.setShots(Integer.parseInt(tokens.nextToken()));
		rec.setHits(Integer.parseInt(tokens.nextToken()));
		rec.setMisses(Integer.parseInt(tokens.nextToken()));
		rec.setPoints(Long.parseLong(tokens.nextToken()));
		rec.setDestroyed(1, Integer.parseInt(tokens.nextToken()));
		rec.setDestroyed(2, Integer.parseInt(tokens.nextToken()));
		rec.setDestroyed(3, Integer.parseInt(tokens.nextToken()));
		rec.setDestroyed(4, Integer.parseInt(tokens.nextToken()));
		// A record whose id is already present replaces the earlier one.
		stats.m_records.put(rec.getPlayerId(), rec);
	}

	/**
	 * Each MISSED, HIT or DESTROYED result counts as one shot; a destroy also counts as a hit but
	 * earns only the size-based points, not the hit points. Example: results HIT and DESTROYED of
	 * size 3 add two shots, two hits, and POINTS.HIT plus POINTS.DESTROYED.SIZE3.
	 */
	public void calculateShotResluts(Shot shot) {
		StatisticRecord rec = getStatistics(shot.getShootingPlayer());
		for (ShotResult result : shot.getShotResults()) {
			switch (result.getState()) {
			case HIT:
				rec.addHit();
				rec.addPoints(m_pointForHit);
				break;
			case MISSED:
				rec.addMiss();
				break;
			case DESTROYED:
				rec.addDestroyed(result.getShipSize());
				rec.addPoints(m_pointForDestroy.get(result.getShipSize()));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rank is one plus the number of players sorted ahead. With 50 points for id 1, 80 for id 2
	 * and 50 for id 3, the order is 2, 1, 3, because the stable sort keeps id order among ties, so
	 * id 3 ranks 3; an unknown id ranks one past the last player.
	 */
	public int getRank(short playerId) {
		int rnk = 1;
		for (StatisticRecord rec : getSortedRecords()) {
			if (rec.getPlayerId() == playerId)
				break;
			rnk++;
		}
		return rnk;
	}

	public Map<Short, StatisticRecord> getRecords() {
		return m_records;
	}

	public List<StatisticRecord> getSortedRecords() {
		List<StatisticRecord> records = new ArrayList<StatisticRecord>(m_records.values());
		Collections.sort(records, new Comparator<StatisticRecord>() {
			public int compare(StatisticRecord o1, StatisticRecord o2) {
				int result = 0;
				if (o1.getPoints() < o2.getPoints())
					result = 1;
				else if (o1.getPoints() > o2.getPoints())
					result = -1;
				else
					result = 0;
				return result;
			}
		});
		return records;
	}

	/**
	 * Lookup also creates and stores an empty record for an unknown id, so calling it adds that
	 * player to later sorts and messages.
	 */
	public StatisticRecord getStatistics(short playerId) {
		StatisticRecord record = m_records.get(playerId);
		if (record == null) {
			record = new StatisticRecord();
			record.setPlayerId(playerId);
			m_records.put(playerId, record);
		}
		return record;
	}

	public StatisticsMessage toMessage() {
		StatisticsMessage msg = new StatisticsMessage();
		Set<Short> playerIds = m_records.keySet();
		int playerNr = 0;
		// Players fill slots 1 to 4 in ascending id order; records past the fourth are not
		// written. Each string is id, alias, shots, hits, misses and points, then the destroyed
		// counts for sizes 1 to 4; for example, id 2 with 10 shots, 6 hits, 4 misses and 150
		// points starts "2,alias,10,6,4,150,".
		for (short id : playerIds) {
			StatisticRecord rec = m_records.get(id);
			StringBuffer stats = new StringBuffer();
			stats.append(id + ",");
			stats.append(rec.getPlayerAlias() + ",");
			stats.append(rec.getShots() + ",");
			stats.append(rec.getHits() + ",");
			stats.append(rec.getMisses() + ",");
			stats.append(rec.getPoints() + ",");
			stats.append(rec.getDestroyed(1) + ",");
			stats.append(rec.getDestroyed(2) + ",");
			stats.append(rec.getDestroyed(3) + ",");
			stats.append(rec.getDestroyed(4));
			switch (playerNr) {
			case 0:
				msg.setPlayer1Stats(stats.toString());
				break;
			case 1:
				msg.setPlayer2Stats(stats.toString());
				break;
			case 2:
				msg.setPlayer3Stats(stats.toString());
				break;
			case 3:
				msg.setPlayer4Stats(stats.toString());
				break;
			}
			playerNr++;
		}
		return msg;
	}

}
