package ch.taltarex.games.common.ranking;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps one set per category in Entry order, trimmed to numberOfEntries.
 */
public class RankingList {

  public static int NOT_ADDED = -1;
  private Map<String, TreeSet<Entry>> m_topEntries = new HashMap<String, TreeSet<Entry>>();
  private int m_numberOfEntries;

  public void addCategory(String cat) {
    // Adding an existing category replaces its entries with an empty set.
    m_topEntries.put(cat, new TreeSet<Entry>());
  }

  /**
   * Add an entry to the ranking-list
   *
   * @param entry
   * @throws RankingException
   * @return the position in the list where the entry was added
   */
  public int addEntry(Entry entry) throws RankingException {
    if (m_topEntries.keySet().contains(entry.getCategory()) == false) {
      throw new RankingException("category not in list");
    }

    SortedSet<Entry> ranking = getRanking(entry.getCategory());
    // Once full, a new entry is added and the last one dropped, which may be the new entry
    // itself. With the default limit of 0, every entry is dropped again.
    if (ranking.size() < getNumberOfEntries()) {
      ranking.add(entry);
    }
    else if (ranking.add(entry)) {
      ranking.remove(ranking.last());
    }

    // Returns a 1-based position: the number of entries ranked before it, plus one.
    if (ranking.contains(entry)) {
      int entriesBefore = ranking.headSet(entry).size();
      return entriesBefore + 1;
    }
    return NOT_ADDED;
  }

  public Set<String> getCategories() {
    return m_topEntries.keySet();
  }

  public int getNumberOfEntries() {
    return m_numberOfEntries;
  }

  /**
   * Returns null for an unknown category.
   */
  public SortedSet<Entry> getRanking(String category) {
    return m_topEntries.get(category);
  }

  public void setNumberOfEntries(int numberOfEntries) {
    m_numberOfEntries = numberOfEntries;
  }



}
