/*
 * Drives Create game from start to finish as the host. The connect dialog first rejects an empty
 * alias with a message. With an alias it opens the waiting dialog, whose player table and buttons
 * are polled while a guest and two computers join. Cancelling notifies the guest and closes that
 * dialog. A second game with one computer is then hosted through UiDriver.hostGame, which reaches
 * the build dialog and the single-player ranking category. Swing changes go through UiDriver.later
 * or click, and each check polls with waitFor, because the dialogs are modal and update
 * asynchronously.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.TestPlayer;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.action.CreateGameAction;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.ConnectDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class CreateGameTest {

  @Test
  public void createGameAsHost() throws Exception {
    JFrame frame = UiDriver.mainFrame();
    CreateGameAction create = new CreateGameAction(frame);
    // The action is queued, not called directly, because it opens a modal dialog that would block
    // the test thread until that dialog closed.
    UiDriver.later(() -> create.actionPerformed(null));
    ConnectDialog connect = UiDriver.window(ConnectDialog.class);
    JTextField alias = UiDriver.named(connect, "CONNECT.ALIAS_TXT", JTextField.class);
    UiDriver.later(() -> alias.setText(""));
    UiDriver.click(UiDriver.named(connect, "CONNECT.OK_BTN", JButton.class));
    assertEquals(GameResources.getInstance().getMessage(SinkShipMessageId.ALIAS_REQUIRED), UiDriver.closeMessage());

    UiDriver.later(() -> alias.setText("Ann"));
    UiDriver.click(UiDriver.named(connect, "CONNECT.OK_BTN", JButton.class));
    NewGameDialog waiting = UiDriver.window(NewGameDialog.class);
    JTable players = UiDriver.named(waiting, "PLAYERS_TABLE.TABLE", JTable.class);
    JButton start = UiDriver.named(waiting, "NEWGAME.START_BTN", JButton.class);
    JButton addComputer = UiDriver.named(waiting, "NEWGAME.ADDCOMPUTER_BTN", JButton.class);
    // Column 1 holds the alias. Start stays disabled while the host is alone in the table.
    UiDriver.waitFor(() -> players.getRowCount() == 1 && "Ann".equals(players.getValueAt(0, 1)), "the host");
    assertFalse(start.isEnabled());

    TestPlayer guest = TestPlayer.guest("Bob");
    // A second row for Bob is what enables Start.
    UiDriver.waitFor(() -> players.getRowCount() == 2 && start.isEnabled(), "the guest");
    UiDriver.click(addComputer);
    UiDriver.waitFor(() -> players.getRowCount() == 3, "a computer");
    UiDriver.click(addComputer);
    // With four players in the table the test expects the add-computer button to be disabled.
    UiDriver.waitFor(() -> players.getRowCount() == 4 && !addComputer.isEnabled(), "the fourth player");

    UiDriver.click(UiDriver.named(waiting, "NEWGAME.CANCEL_BTN", JButton.class));
    assertTrue(guest.getCanceled().await(10, TimeUnit.SECONDS));
    UiDriver.waitFor(() -> !waiting.isShowing(), "the waiting dialog to close");

    BuildBattleFieldDialog build = UiDriver.hostGame(frame, "Ann", 1, GameType.CLASSIC);
    assertTrue(build.isShowing());
    // Per this assertion, one human against one computer is ranked under the SINGLE category.
    assertEquals(RankingCategory.SINGLE.name(), UIController.getInstance().getRankingCategory());
  }
}
