/*
 * Holds a chat text and the sender's name, both empty until set.
 */
package ch.taltarex.sinkships.net.messages;

/**
 * A text sent by a player
 */
public class TextMessage extends GameMessage {
  private String m_text = "";
  private String m_playerName = "";

  public String getPlayerName() {
    return m_playerName;
  }

  public String getText() {
    return m_text;
  }

  public void setPlayerName(String playerName) {
    m_playerName = playerName;
  }

  public void setText(String text) {
    m_text = text;
  }

  /**
   * Prints only the class name and text, e.g. "TextMessage: hi"; the player name is left out.
   */
  @Override
  public String toString() {
    return this.getClass().getSimpleName() + ": " + this.getText();
  }
}
