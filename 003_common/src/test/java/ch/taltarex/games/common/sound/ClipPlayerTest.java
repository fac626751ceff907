/*
 * Tests ClipPlayer against a proxy Clip whose play time is simulated with the system clock, so no
 * sound device is needed. Each call to the proxy is recorded in m_calls, so a test can check which
 * clip methods ran and in what order. Calling start sets an end time and stop clears it. Every
 * "is" query then compares the clock with that end time.
 */
package ch.taltarex.games.common.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.Clip;

import org.junit.jupiter.api.Test;

public class ClipPlayerTest {
  private List<String> m_calls = new ArrayList<String>();

  /**
   * A clip that plays for the given time after start, a frame a millisecond; this machine may
   * have no sound device.
   */
  private Clip clip(final long playMillis) {
    final AtomicLong end = new AtomicLong();
    return (Clip) Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class<?>[] { Clip.class },
        (proxy, method, args) -> {
          // The method name is recorded together with its first argument, so a loop call is logged
          // as "loop" followed by its count.
          m_calls.add(method.getName() + (args == null ? "" : "" + args[0]));
          if (method.getName().equals("start")) {
            end.set(System.currentTimeMillis() + playMillis);
          } else if (method.getName().equals("stop")) {
            end.set(0);
          } else if (method.getName().startsWith("is")) {
            // Every boolean "is" query, running or active alike, reports true only until the end
            // time that start set.
            return System.currentTimeMillis() < end.get();
          } else if (method.getName().equals("getFrameLength")) {
            return (int) playMillis;
          } else if (method.getName().equals("getFramePosition")) {
            // While playing, the position is the time elapsed since start: with 200 and a start at
            // 1000, the end is 1200, and at 1050 the position is 1050 - 1200 + 200 = 50. Before
            // start or after stop the end is 0, so the minimum yields the full length.
            return (int) Math.min(playMillis, System.currentTimeMillis() - end.get() + playMillis);
          }
          return null;
        });
  }

  @Test
  public void playAndWaitReturnsWhenTheClipHasEnded() {
    ClipPlayer player = new ClipPlayer(clip(200));
    long start = System.currentTimeMillis();
    player.playAndWait();
    // The clip reports running for 200 ms, so playAndWait must have blocked at least that long.
    assertTrue(System.currentTimeMillis() - start >= 200);
    assertFalse(player.isPlaying());
    player.closeClip();
    assertEquals("close", m_calls.get(m_calls.size() - 1));

    // a clip so short that it has ended before it is first seen running
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> new ClipPlayer(clip(0)).playAndWait());
  }

  @Test
  public void backgroundAndEndlessPlayReturnAtOnceUntilStopped() {
    ClipPlayer player = new ClipPlayer(clip(5000));
    player.playInBackground();
    assertTrue(player.isPlaying());
    player.stop();
    assertFalse(player.isPlaying());

    m_calls.clear();
    player.playForEver();
    assertEquals("loop" + Clip.LOOP_CONTINUOUSLY, m_calls.get(0));
    assertEquals("start", m_calls.get(1));
    assertTrue(player.isPlaying());
    player.stop();

    // A player with no clip must neither block nor report playing.
    ClipPlayer empty = new ClipPlayer();
    empty.playAndWait();
    assertFalse(empty.isPlaying());
  }
}
