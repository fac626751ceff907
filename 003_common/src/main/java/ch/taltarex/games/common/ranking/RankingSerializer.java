/*
 * Holds the tags, the '=' separator and the seconds-precision date pattern shared by the ranking
 * reader and writer, plus the RankingList that one fills and the other writes.
 */
package ch.taltarex.games.common.ranking;

public abstract class RankingSerializer {
  protected static final String MAX_ENTRIES_TAG = "MAX_ENTRIES";
  protected static final String CATEGORY_TAG = "CATEGORY";
  protected static final String ENTRY_TAG = "ENTRY";
  protected static final String SEPARATOR_TAG = "=";
  protected static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";

  protected RankingList m_rankingList;

  public RankingList getRankingList() {
    return m_rankingList;
  }

  public void setRankingList(RankingList list) {
    m_rankingList = list;
  }

}
