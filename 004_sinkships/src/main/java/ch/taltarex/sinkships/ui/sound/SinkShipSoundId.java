package ch.taltarex.sinkships.ui.sound;

import ch.taltarex.games.common.resource.ResourceIdentifier;

/**
 * identifier for archievable sounds in the sink ships game
 *
 */
public enum SinkShipSoundId implements ResourceIdentifier{
  /**
   * the Sonar sound
   */
  SONAR("sonar"),  
  /**
   * the torpedo running sound
   */
  TORPEDO_RUNNING("torpedo_running"),
  /**
   * the sonar miss sound
   */
  SONAR_MISS("sonar_miss"),
  /**
   * the sound of the sonar echo
   */
  SONARECHO("sonar_echo"),
  /**
   * the drop sound of the drop ammo
   */
  DROP("drop"),
  /**
   * played when a shot is a hit
   */
  HIT("hit"),
  /**
   * a sound if a ship is destroyed
   */
  DESTROYED("destroyed"),
  /**
   * a sound if the shot was a miss
   */
  MISS("missed");
   
  
  /**
   * Resource id returned by getId. It does not always follow the constant name: MISS maps to
   * "missed".
   */
  private String m_id;
  private SinkShipSoundId(String id){ m_id = id;}
  public String getId() { return m_id; }
}
