/*
 * Checks rules the server enforces, with TestPlayers connected over localhost. The first test
 * fills the game to its maximum and expects further joins to fail with SNK-0102. It then has one
 * guest leave and expects that guest's battle to refuse text with SNK-0103. The second test turns
 * off automatic shooting and fires by hand to show how the turn moves: a hit keeps it, and a shot
 * at a cell already hit passes it on. A shot out of turn, or one aimed at the shooter's own field,
 * only earns an error.
 */
package ch.taltarex.sinkships.game;

import static ch.taltarex.sinkships.game.NetworkGameTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.shot.ResultState;
import ch.taltarex.sinkships.game.shot.SimpleShot;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the server keeps for joining and shooting.
 */
public class ServerRulesTest {

  @BeforeAll
  public static void loadResources() throws Exception {
    GameResources.getInstance().loadResources(Locale.ENGLISH, GameConfig.GAME_RESOURCE_BASE_NAME);
  }

  @Test
  public void aFifthPlayerIsRefusedAndAPlayerWhoLeftIsGone() throws Exception {
    TestPlayer host = TestPlayer.host("Ann");
    List<TestPlayer> guests = new ArrayList<TestPlayer>();
    for (int i = 0; i < 3; i++) {
      guests.add(TestPlayer.guest("Guest" + i));
    }
    // The host and three guests make the four players the server allows.
    waitFor(() -> host.getBattle().getPlayers().size() == GameConfig.SERVER_MAX_PLAYERS);
    // each refused guest frees its port again, so more of them than free ports are refused alike
    for (int i = 0; i < 8; i++) {
      // The join itself throws, so no TestPlayer is created for the refused guest.
      GameException refused = assertThrows(GameException.class, () -> TestPlayer.guest("Eve"));
      assertEquals("SNK-0102", refused.getError().getErrorCode());
    }

    guests.get(0).getBattle().end();
    // Both the host and a remaining guest must see the player count drop to three before the left
    // guest is tried.
    waitFor(() -> host.getBattle().getPlayers().size() == 3 && guests.get(2).getBattle().getPlayers().size() == 3);
    GameException late = assertThrows(GameException.class, () -> guests.get(0).getBattle().sendText("late"));
    // The battle of the guest who left refuses to send text with its own error code.
    assertEquals("SNK-0103", late.getError().getErrorCode());
    host.getBattle().end();
  }

  @Test
  public void aHitKeepsTheTurnWhileAnAlreadyHitCellPassesIt() throws Exception {
    TestPlayer host = TestPlayer.host("Ann");
    // Without automatic shooting, each request is only counted, and the test fires the shots
    // itself.
    host.setAutoShoot(false);
    TestPlayer guest = TestPlayer.guest("Bob");
    guest.setAutoShoot(false);
    BattleField guestField = BattleField.createRandomField();
    // The guest sends this known field, so the test knows where a ship lies.
    guest.setField(guestField);
    waitFor(() -> host.getBattle().getPlayers().size() == 2);
    host.getBattle().startGame(GameType.CLASSIC);

    // the player who joined first shoots first; the random field's first ship is the carrier
    waitFor(() -> host.getShotRequests() == 1);
    short target = host.getBattle().getOpponents().get(0).getPlayerId();
    Point carrier = guestField.getShips().get(0).getPosition();
    host.getBattle().sendShot(new SimpleShot(target, carrier));
    // A second request reaching the host right after the hit shows that the turn stayed with it.
    waitFor(() -> host.getShotRequests() == 2);
    assertEquals(ResultState.HIT, host.getResults().get(0).getShotResults().get(0).getState());

    host.getBattle().sendShot(new SimpleShot(target, carrier));
    // The repeated shot at the same cell reports no results, and the next request goes to the
    // guest.
    waitFor(() -> guest.getShotRequests() == 1 && host.getResults().size() == 2);
    assertTrue(host.getResults().get(1).getShotResults().isEmpty());
    // The host's count stays at two, so the turn passed to the guest.
    assertEquals(2, host.getShotRequests());

    // a shot out of turn, and one at the own field, are refused
    host.getBattle().sendShot(new SimpleShot(target, new Point(0, 0)));
    guest.getBattle().sendShot(new SimpleShot(guest.getBattle().getOwnPlayer().getPlayerId(), new Point(0, 0)));
    // The guest is in turn but aims at its own field, and the host is out of turn, so each gets
    // exactly one error.
    waitFor(() -> host.getErrors().size() == 1 && guest.getErrors().size() == 1);
    assertEquals(" in response to ShotMessage", host.getErrors().get(0));
    // The refused shot produced no result.
    assertEquals(2, host.getResults().size());
    host.getBattle().end();
  }
}
