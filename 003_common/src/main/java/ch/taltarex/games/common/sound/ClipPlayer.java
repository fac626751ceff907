package ch.taltarex.games.common.sound;

import javax.sound.sampled.Clip;

/**
 * Plays the sound of a clip.
 * 
 * 
 */
public class ClipPlayer {
  public Clip m_clip;


  /**
   * Default constructor
   */
  public ClipPlayer() {
  }


  /**
   * Constructor specifying the clip.
   * 
   * @param clip
   */
  public ClipPlayer(Clip clip) {
    m_clip = clip;
  }


  /**
   * End sound.
   */
  public void closeClip() {
    if (m_clip != null) {
      m_clip.close();
    }
  }


  /**
   * Getter-Methode m_clip
   * 
   * @return m_clip
   */
  public Clip getClip() {
    return m_clip;
  }


  /**
   * Indicates whether a sound is playing
   * 
   * @return true if the sound is playing, otherwise false.
   */
  public boolean isPlaying() {
    if (m_clip != null) {
      return m_clip.isActive();
    } else {
      return false;
    }
  }


  /**
   * Play sound once and waits until finished
   */
  public void playAndWait() {
    // Blocks the caller. It waits for isRunning first, because right after start() the clip may
    // not be active yet. The second loop could otherwise end at once. A clip that has already
    // played to its end is not waited for.
    if (m_clip != null) {
      m_clip.start();
      while (!m_clip.isRunning() && m_clip.getFramePosition() < m_clip.getFrameLength()) {
        sleep(10);
      }
      while (m_clip.isActive()) {
        sleep(10);
      }
    }
  }


  /**
   * play sound forever
   */
  public void playForEver() {
    // The loop count is set before start, so repetition applies from the first pass. Returns as
    // soon as playback is running.
    if (m_clip != null) {
      m_clip.loop(Clip.LOOP_CONTINUOUSLY);
      m_clip.start();
      while (!m_clip.isRunning()) {
        sleep(10);
      }
    }
  }


  /**
   * play sound once
   */
  public void playInBackground() {
    if (m_clip != null) {
      m_clip.start();
      while (!m_clip.isRunning() && m_clip.getFramePosition() < m_clip.getFrameLength()) {
        sleep(10);
      }
    }
  }


  /**
   * Setter-Methode m_clip
   * 
   * @param clip
   *          Clip
   */
  public void setClip(Clip clip) {
    m_clip = clip;
  }


  /**
   * sleeps for the specified time
   * 
   * @param ms
   *          time to sleep in millisecs
   */
  private void sleep(long ms) {
    // An interrupt is ignored and the polling loops carry on.
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }


  /**
   * Stops the playback of the clip.
   */
  public void stop() {
    if (m_clip != null) {
      m_clip.stop();
    }
  }
}
