/*
 * Drives Join game as the guest Bob. The connect dialog first demands a host. It then reports
 * error SNK-0102 while no game runs on localhost, and it succeeds once a TestPlayer hosts as Ann.
 * The waiting dialog lists host and guest, and when the host starts a classic game the build
 * dialog replaces it.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.TestPlayer;
import ch.taltarex.sinkships.ui.action.JoinGameAction;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.ConnectDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class JoinGameTest {

  @Test
  public void joinAGameOnAHost() throws Exception {
    JFrame frame = UiDriver.mainFrame();
    GameResources res = GameResources.getInstance();
    JoinGameAction join = new JoinGameAction(frame);
    UiDriver.later(() -> join.actionPerformed(null));
    ConnectDialog connect = UiDriver.window(ConnectDialog.class);
    UiDriver.later(() -> UiDriver.named(connect, "CONNECT.ALIAS_TXT", JTextField.class).setText("Bob"));
    JTextField host = UiDriver.named(connect, "CONNECT.HOST_TXT", JTextField.class);
    JButton ok = UiDriver.named(connect, "CONNECT.OK_BTN", JButton.class);
    UiDriver.click(ok);
    assertEquals(res.getMessage(SinkShipMessageId.HOST_REQUIRED), UiDriver.closeMessage());

    // no game on this host yet
    UiDriver.later(() -> host.setText("localhost"));
    UiDriver.click(ok);
    // The expected text is built through GameException.create for SNK-0102, so it matches exactly
    // what the dialog shows for that error.
    assertEquals(res.getMessage(GameException.create("SNK-0102")), UiDriver.closeMessage());

    TestPlayer hostPlayer = TestPlayer.host("Ann");
    // The connect dialog opens again, and the ok button found earlier is clicked with the alias
    // Bob and host localhost entered before.
    UiDriver.later(() -> join.actionPerformed(null));
    UiDriver.window(ConnectDialog.class);
    UiDriver.click(ok);
    NewGameDialog waiting = UiDriver.window(NewGameDialog.class);
    JTable players = UiDriver.named(waiting, "PLAYERS_TABLE.TABLE", JTable.class);
    // Column 1 holds the alias: host Ann in row 0, Bob in row 1.
    UiDriver.waitFor(() -> players.getRowCount() == 2, "both players");
    assertEquals("Ann", players.getValueAt(0, 1));
    assertEquals("Bob", players.getValueAt(1, 1));
    // The table and the host's battle are checked separately, so the host's own player count is
    // awaited before it starts the game.
    UiDriver.waitFor(() -> hostPlayer.getBattle().getPlayers().size() == 2, "the host to know both");

    // The game is started from the host side. This client's waiting dialog is then expected to
    // close and the build dialog to open.
    hostPlayer.getBattle().startGame(GameType.CLASSIC);
    assertTrue(hostPlayer.getFieldRequested().await(10, TimeUnit.SECONDS));
    BuildBattleFieldDialog build = UiDriver.window(BuildBattleFieldDialog.class);
    assertTrue(build.isShowing());
    UiDriver.waitFor(() -> !waiting.isShowing(), "the waiting dialog to close");
  }
}
