/*
 * Starts the program as BattleShip does, on a daemon thread. It checks that the missing-licence
 * message appears, that the main frame shows one GamePanel, and that the menus hold the expected
 * actions and texts. A second test checks that every message, enum text, image and sound id
 * resolves to a resource, treating any text that starts with "[" as missing.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.net.messages.MessageHelper;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.action.CreateGameAction;
import ch.taltarex.sinkships.ui.action.ExitAction;
import ch.taltarex.sinkships.ui.action.HelpAction;
import ch.taltarex.sinkships.ui.action.JoinGameAction;
import ch.taltarex.sinkships.ui.action.ShowAboutAction;
import ch.taltarex.sinkships.ui.action.ShowRankingAction;
import ch.taltarex.sinkships.ui.panel.GamePanel;
import ch.taltarex.sinkships.ui.sound.SinkShipSoundId;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

public class StartTest {

  /**
   * Passes only if the item at that index has an action of the given class whose NAME equals the
   * resource text for the given id.
   */
  private static void assertItem(JMenu menu, int index, Class<?> action, ResourceIdentifier text) {
    Action item = menu.getItem(index).getAction();
    assertTrue(action.isInstance(item));
    assertEquals(GameResources.getInstance().getMessage(text), item.getValue(Action.NAME));
  }

  @Test
  public void mainWindowOpensWithItsMenusAndTheLicenceCheckReportsTheMissingLicence() throws Exception {
    // The same preparation as UiDriver.mainFrame, done before BattleShip builds its frame.
    MessageHelper.registerMessages();
    UIHelper.getInstance();
    // the check ends the program once its message is confirmed, so the message stays open
    Thread start = new Thread(BattleShip::new);
    // A daemon thread, so this thread, blocked behind the message that stays open, cannot keep the
    // JVM alive after the tests.
    start.setDaemon(true);
    start.start();

    GameResources res = GameResources.getInstance();
    assertEquals(res.getMessage(SinkShipMessageId.LICENSE_NOT_FOUND), String.valueOf(UiDriver.message().getMessage()));
    JFrame frame = null;
    // The frame is found by its resource title among all frames. If several frames share the
    // title, the last match wins.
    for (Frame each : Frame.getFrames()) {
      if (res.getMessage(MessageId.FRAME_TITLE).equals(each.getTitle())) {
        frame = (JFrame) each;
      }
    }
    // If no frame matched, frame is null and this line fails with a NullPointerException rather
    // than an assertion.
    assertTrue(frame.isShowing());
    assertEquals(1, UiDriver.all(frame.getContentPane(), GamePanel.class).size());

    JMenuBar bar = frame.getJMenuBar();
    assertEquals(res.getMessage(MessageId.MNU_FILE), bar.getMenu(0).getText());
    assertItem(bar.getMenu(0), 0, ExitAction.class, SinkShipMessageId.MNU_EXIT);
    assertEquals(res.getMessage(MessageId.MNU_GAME), bar.getMenu(1).getText());
    assertItem(bar.getMenu(1), 0, CreateGameAction.class, SinkShipMessageId.CREATE_GAME);
    assertItem(bar.getMenu(1), 1, JoinGameAction.class, SinkShipMessageId.JOIN_GAME);
    // getItem returns null for a non-item entry such as a separator, so index 2 of the Game menu
    // holds no action. The Help menu likewise skips index 1.
    assertNull(bar.getMenu(1).getItem(2));
    assertItem(bar.getMenu(1), 3, ShowRankingAction.class, MessageId.RANKING);
    assertEquals(res.getMessage(SinkShipMessageId.HELP), bar.getMenu(2).getText());
    assertItem(bar.getMenu(2), 0, HelpAction.class, SinkShipMessageId.HELP);
    assertItem(bar.getMenu(2), 2, ShowAboutAction.class, SinkShipMessageId.MNU_ABOUT);
    // The char 'G' is compared with the int mnemonic through its code.
    assertEquals('G', bar.getMenu(1).getMnemonic());
  }

  @Test
  public void everyIdHasItsResource() throws Exception {
    UIHelper.getInstance();
    GameResources res = GameResources.getInstance();
    List<ResourceIdentifier> texts = new ArrayList<ResourceIdentifier>(Arrays.asList(MessageId.values()));
    texts.addAll(Arrays.asList(SinkShipMessageId.values()));
    for (ResourceIdentifier id : texts) {
      // A text that starts with "[" counts as missing. The id is used as the failure message.
      assertFalse(res.getMessage(id).startsWith("["), id.getId());
    }
    List<Object> constants = new ArrayList<Object>(Arrays.asList(GameType.values()));
    constants.addAll(Arrays.asList(RankingCategory.values()));
    for (Object constant : constants) {
      // GameType and RankingCategory are checked the same way, through their toString texts.
      assertFalse(constant.toString().startsWith("["), constant.toString());
    }
    for (SinkShipImageId id : SinkShipImageId.values()) {
      assertNotNull(res.getImage(id), id.getId());
      // Statistic icons also need a header text under "iconhead." plus the same id.
      if (id.name().startsWith("STAT_ICON")) {
        assertFalse(res.getMessage("iconhead." + id.getId()).startsWith("["), id.getId());
      }
    }
    // A sound may fail to open only with the loader's error message. Any other IOException fails
    // the test.
    for (SinkShipSoundId id : SinkShipSoundId.values()) {
      try {
        assertNotNull(res.getClip(id));
      } catch (IOException e) {
        // the file is there; only a machine without a sound device cannot open it
        assertTrue(e.getMessage().startsWith("Error loading the audifile"), id.getId() + ": " + e.getMessage());
      }
    }
  }
}
