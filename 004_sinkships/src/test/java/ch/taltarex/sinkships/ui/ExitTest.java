/*
 * Checks that UIController.endGame, run on the event thread, releases a guest in the middle of a
 * game. Host Ann and guest Bob start a game until the guest receives its field request and the
 * server waits for fields. After endGame the guest must be cancelled, the controller's player list
 * must empty, and the server must return to waiting for players.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.sinkships.game.BattleServer;
import ch.taltarex.sinkships.game.BattleState;
import ch.taltarex.sinkships.game.TestPlayer;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.state.UIController;

import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

public class ExitTest {

  /**
   * File > Exit ends the running game through UIController.endGame, then the program.
   */
  @Test
  public void exitEndsTheRunningGameForTheOtherPlayers() throws Exception {
    NewGameDialog waiting = UiDriver.createGame(UiDriver.mainFrame(), "Ann");
    TestPlayer guest = TestPlayer.guest("Bob");
    JButton start = UiDriver.named(waiting, "NEWGAME.START_BTN", JButton.class);
    // Start enables only after the guest has joined, so clicking earlier would not start the game.
    UiDriver.waitFor(start::isEnabled, "the guest");
    UiDriver.click(start);
    assertTrue(guest.getFieldRequested().await(10, TimeUnit.SECONDS));
    UiDriver.window(BuildBattleFieldDialog.class);
    BattleServer server = BattleServer.getInstance();
    // The server has moved past player collection and now awaits each player's field.
    assertEquals(BattleState.WAITING_FOR_FIELDS, server.getState());

    // Run on the event thread, where the UI itself calls endGame.
    UiDriver.later(UIController.getInstance()::endGame);
    assertTrue(guest.getCanceled().await(10, TimeUnit.SECONDS));
    UiDriver.waitFor(() -> UIController.getInstance().getAllPlayers().isEmpty(), "the game to end");
    UiDriver.waitFor(() -> BattleState.WAITING_FOR_PLAYERS.equals(server.getState()),
        "the server to wait for a new game");
  }
}
