/*
 * One scored result of a player in a category with a timestamp; the constructors reject null
 * fields with RankingException, and compareTo defines the ranking order that sorted sets of
 * entries rely on.
 */
package ch.taltarex.games.common.ranking;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class Entry implements Comparable<Entry> {
  private Date m_date;
  private String m_category;
  private String m_player;
  private BigDecimal m_points;

  public Entry(String category, Date date, String player, BigDecimal points) throws RankingException {
    super();
    if (category == null) {
      throw new RankingException("cat null");
    }

    if (player == null) {
      throw new RankingException("player null");
    }

    if (date == null) {
      throw new RankingException("date null");
    }

    if (points == null) {
      throw new RankingException("points null");
    }

    m_category = category;
    m_date = date;
    m_player = player;
    m_points = points;
  }

  public Entry(String category, Date date, String player, long points) throws RankingException {
    this(category, date, player, new BigDecimal(points));
  }

  /**
   * Without a date, the entry is stamped with the current time, truncated to whole seconds by
   * getToday.
   */
  public Entry(String category, String player, BigDecimal points) throws RankingException {
    super();
    if (category == null) {
      throw new RankingException("cat null");
    }

    if (player == null) {
      throw new RankingException("player null");
    }

    if (points == null) {
      throw new RankingException("points null");
    }

    m_category = category;
    m_date = getToday();
    m_player = player;
    m_points = points;
  }



  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Entry other) {
    if (other == null) {
      return -1;
    }
    // The arguments are swapped so that higher points sort first: this with 10 against other with
    // 5 gives 5 compareTo 10 = -1, placing this first.
    int result = other.getPoints().compareTo(getPoints()); // first the bigger numbers
    if (result == 0) {
      // Ties on points put the earlier date first; category and player are ignored, so in a
      // TreeSet two entries with equal points and an equal date count as one.
      result = getDate().compareTo(other.getDate()); // followed by older entries first
    }
    return result;

  }

  @Override
  public boolean equals(Object obj) {
    Entry other = (Entry) obj;
    if (this == null && other == null) {
      return true;
    }
    if (this == null && other != null) {
      return false;
    }
    if (other == null) {
      return false;
    }
    if (getCategory().equals(other.getCategory()) == false) {
      return false;
    }
    if (getDate().equals(other.getDate()) == false) {
      return false;
    }
    if (getPlayer().equals(other.getPlayer()) == false) {
      return false;
    }
    // BigDecimal.equals also compares scale, so 1.0 and 1.00 differ here even though compareTo
    // treats them as equal.
    if (getPoints().equals(other.getPoints()) == false) {
      return false;
    }

    return true;
  }

  public String getCategory() {
    return m_category;
  }

  public Date getDate() {
    return m_date;
  }

  public String getPlayer() {
    return m_player;
  }

  public BigDecimal getPoints() {
    return m_points;
  }

  private Date getToday() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    // Only milliseconds are cleared, not the time of day, matching the serializer's date format,
    // which stops at seconds.
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }



}
