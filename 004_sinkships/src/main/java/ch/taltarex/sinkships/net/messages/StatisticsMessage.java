package ch.taltarex.sinkships.net.messages;

/**
 * The statistics of up to four players
 */
public class StatisticsMessage extends GameMessage {
  /**
   * There are four fixed slots. An unused slot keeps the empty string. Each value is stored as an
   * opaque string that this class never parses or checks.
   */
  private String m_player1Stats = "";
  private String m_player2Stats = "";
  private String m_player3Stats = "";
  private String m_player4Stats = "";

  /**
   * @return the player1Stats
   */
  public String getPlayer1Stats() {
    return m_player1Stats;
  }

  /**
   * @return the player2Stats
   */
  public String getPlayer2Stats() {
    return m_player2Stats;
  }

  /**
   * @return the player3Stats
   */
  public String getPlayer3Stats() {
    return m_player3Stats;
  }

  /**
   * @return the player4Stats
   */
  public String getPlayer4Stats() {
    return m_player4Stats;
  }

  /**
   * @param player1Stats the player1Stats to set
   */
  public void setPlayer1Stats(String player1Stats) {
    // Each setter stores its value as given, so null replaces the empty default.
    m_player1Stats = player1Stats;
  }

  /**
   * @param player2Stats the player2Stats to set
   */
  public void setPlayer2Stats(String player2Stats) {
    m_player2Stats = player2Stats;
  }

  /**
   * @param player3Stats the player3Stats to set
   */
  public void setPlayer3Stats(String player3Stats) {
    m_player3Stats = player3Stats;
  }

  /**
   * @param player4Stats the player4Stats to set
   */
  public void setPlayer4Stats(String player4Stats) {
    m_player4Stats = player4Stats;
  }
}
