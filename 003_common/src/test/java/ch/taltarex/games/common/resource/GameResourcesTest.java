/*
 * Tests the GameResources singleton after English resources for "testgame" are loaded once:
 * messages by id with parameters, plain properties, and images and sounds by id. Every test reads
 * from the same shared instance.
 */
package ch.taltarex.games.common.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.exception.GameException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class GameResourcesTest {
  /**
   * Obtained once when the class loads, so the loading in load applies to every test.
   */
  private static GameResources s_res = GameResources.getInstance();

  @BeforeAll
  public static void load() throws IOException {
    s_res.loadResources(Locale.ENGLISH, "testgame");
  }

  @Test
  public void messagesAndPropertiesById() {
    assertEquals("OK", s_res.getMessage(MessageId.OK));
    // The parameters are filled into the message in list order.
    assertEquals("Ann has 7 points", s_res.getMessage("msg.score", Arrays.asList("Ann", "7")));
    // A GameException carrying the same key and parameters formats to the same text.
    assertEquals("Ann has 7 points",
        s_res.getMessage(GameException.create("msg.score", Arrays.asList("Ann", "7"))));
    // An id without a message text comes back as its key in square brackets.
    assertEquals("[msg.close]", s_res.getMessage(MessageId.CLOSE));
    assertEquals("800", s_res.getProperty("BASEDIMENSION.WIDTH"));
  }

  @Test
  public void imagesById() throws IOException {
    // Ids are passed as lambdas that return the key; "dot" maps to an image 3 pixels wide.
    assertEquals(3, s_res.getImage(() -> "dot").getWidth());
    // "lost" leads to an IOException whose message says "not found", while the unmapped "none"
    // also ends in an IOException.
    IOException missingFile = assertThrows(IOException.class, () -> s_res.getImage(() -> "lost"));
    assertTrue(missingFile.getMessage().contains("not found"));
    assertThrows(IOException.class, () -> s_res.getImage(() -> "none"));
  }

  @Test
  public void soundsById() throws Exception {
    assertNotNull(s_res.getSequence(() -> "tune"));
    try {
      // Opening a clip needs a sound device. Without one, the catch accepts the failure only if
      // there are no mixers and the message has the loader prefix.
      Clip clip = s_res.getClip(() -> "beep");
      assertEquals(400, clip.getFrameLength());
    } catch (IOException e) {
      // the file is found; only a machine without a sound device cannot open a clip
      assertEquals(0, AudioSystem.getMixerInfo().length);
      assertTrue(e.getMessage().startsWith("Error loading the audifile"));
    }
    // An unmapped sound id gets this exact message.
    IOException unmapped = assertThrows(IOException.class, () -> s_res.getClip(() -> "none"));
    assertEquals("No sound for id none", unmapped.getMessage());
  }
}
