package ch.taltarex.sinkships.net.messages;

/**
 * Starts a game of the given type
 */
public class StartGameMessage extends GameMessage {
  /**
   * Empty until set. The type is a free string with no check here.
   */
  private String m_gameType = "";

  /**
   * @return the gameType
   */
  public String getGameType() {
    return m_gameType;
  }

  /**
   * @param gameType the gameType to set
   */
  public void setGameType(String gameType) {
    m_gameType = gameType;
  }
}
