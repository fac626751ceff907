/*
 * Carries a player's alias and a flag marking a computer player as a JGN join request; toString
 * renders both for display.
 */
package ch.taltarex.sinkships.net.messages;

import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;

/**
 * A player logs in with an alias
 */
public class PlayerLoginMessage extends PlayerJoinRequestMessage {
  private String m_alias;
  private boolean m_computerPlayer;

  /**
   * Leaves alias null and the computer flag false until the setters run.
   */
  public PlayerLoginMessage() {
    // for JGN
  }

  public PlayerLoginMessage(String alias, boolean computerPlayer) {
    m_alias = alias;
    m_computerPlayer = computerPlayer;
  }

  public String getAlias() {
    return m_alias;
  }

  public boolean getComputerPlayer() {
    return m_computerPlayer;
  }

  public void setAlias(String alias) {
    m_alias = alias;
  }

  public void setComputerPlayer(boolean computerPlayer) {
    m_computerPlayer = computerPlayer;
  }

  /**
   * Alias "Bob" with the flag set gives "PlayerLoginMessage: Bob [Computer]"; a null alias prints
   * as "null".
   */
  @Override
  public String toString() {
    StringBuffer msg = new StringBuffer();
    msg.append(this.getClass().getSimpleName() + ": ");
    msg.append(getAlias());
    if (m_computerPlayer) {
      msg.append(" [Computer]");
    }
    return msg.toString();
  }

}
