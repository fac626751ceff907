package ch.taltarex.sinkships.net.messages;

/**
 * A shot that has been fired on a field
 */
public class ShotMessage extends GameMessage {
  /**
   * The strings default to empty and the direction to -1. Player ids and position default to 0, so
   * an unset position reads as a shot at 0,0.
   */
  private String m_shotClass = "";
  private short m_targetPlayer;
  private short m_shootingPlayer;
  private int m_posX;
  private int m_posY;
  private String m_results = "";
  /**
   * -1 stays only until setDirection is called, and setDirection accepts any int without a check.
   */
  private int m_direction = -1;

  /**
   * @return the direction
   */
  public int getDirection() {
    return m_direction;
  }

  /**
   * @return the posX
   */
  public int getPosX() {
    return m_posX;
  }

  /**
   * @return the posY
   */
  public int getPosY() {
    return m_posY;
  }

  /**
   * @return the results
   */
  public String getResults() {
    return m_results;
  }

  /**
   * @return the shootingPlayer
   */
  public short getShootingPlayer() {
    return m_shootingPlayer;
  }

  /**
   * @return the shotClass
   */
  public String getShotClass() {
    return m_shotClass;
  }

  /**
   * @return the targetPlayer
   */
  public short getTargetPlayer() {
    return m_targetPlayer;
  }

  /**
   * @param direction the direction to set
   */
  public void setDirection(int direction) {
    m_direction = direction;
  }

  /**
   * @param posX the posX to set
   */
  public void setPosX(int posX) {
    m_posX = posX;
  }

  /**
   * @param posY the posY to set
   */
  public void setPosY(int posY) {
    m_posY = posY;
  }

  /**
   * @param result the results to set
   */
  public void setResults(String result) {
    // The parameter is named result but fills the results field. The value is stored as given,
    // including null.
    m_results = result;
  }

  /**
   * @param shootingPlayer the shootingPlayer to set
   */
  public void setShootingPlayer(short shootingPlayer) {
    m_shootingPlayer = shootingPlayer;
  }

  /**
   * @param shotClass the shotClass to set
   */
  public void setShotClass(String shotClass) {
    m_shotClass = shotClass;
  }

  /**
   * @param targetPlayer the targetPlayer to set
   */
  public void setTargetPlayer(short targetPlayer) {
    m_targetPlayer = targetPlayer;
  }
}
