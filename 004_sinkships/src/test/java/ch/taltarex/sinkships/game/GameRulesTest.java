/*
 * Checks the game rules on plain objects, with no network: where ships may lie, what each kind of
 * shot reports, how statistics score and rank players, how many special shots a player has, and
 * where the computer aims. Most tests start from the two-ship field built by field() and fire
 * through shoot(). shoot() writes each result back onto the field, so a later shot sees the
 * earlier ones. The English game resources are loaded once for the whole class, before any test
 * runs.
 */
package ch.taltarex.sinkships.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.ai.ShotEvaluator;
import ch.taltarex.sinkships.game.shot.ResultState;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotCounter;
import ch.taltarex.sinkships.game.shot.ShotFactory;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.game.shot.Sonar;
import ch.taltarex.sinkships.game.shot.SplinterBomb;
import ch.taltarex.sinkships.game.shot.Torpedo;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.game.stats.Statistics;

import java.awt.Point;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules of fields, shots, statistics and the computer's aim.
 */
public class GameRulesTest {

  @BeforeAll
  public static void loadResources() throws Exception {
    // Runs once before all tests of the class, so every test shares the same loaded resources.
    GameResources.getInstance().loadResources(Locale.ENGLISH, GameConfig.GAME_RESOURCE_BASE_NAME);
  }

  /**
   * The Ship constructor itself can throw, as it does below for a size of five, before any field
   * is involved.
   */
  private static Ship ship(int size, int x, int y, Orientation orientation) throws GameException {
    return new Ship(size, new Point(x, y), orientation);
  }

  /**
   * A field with a horizontal destroyer at (2,5)-(3,5) and a submarine at (8,8).
   */
  private static BattleField field() throws GameException {
    BattleField field = new BattleField();
    field.addShip(ship(2, 2, 5, Orientation.HORIZONTAL));
    field.addShip(ship(1, 8, 8, Orientation.VERTICAL));
    return field;
  }

  /**
   * Sets the position, fires at the field and then marks every result on it, so that a later shot
   * at the same cell finds it known. Returns the state of the last result, or null when the shot
   * reported nothing, as a second shot at an already hit cell does.
   */
  private static ResultState shoot(Shot shot, BattleField field, int x, int y) {
    shot.setPos(new Point(x, y));
    shot.shoot(field);
    for (ShotResult result : shot.getShotResults()) {
      field.markResult(result);
    }
    // The last result decides because a shot over several cells ends on its decisive cell: a
    // horizontal torpedo from (0,5) reports (0,5), (1,5) and then the hit at (2,5).
    return shot.getShotResults().isEmpty() ? null : shot.getShotResults().get(shot.getShotResults().size() - 1).getState();
  }

  @Test
  public void shipsMayNotTouchLeaveTheFieldOrExceedTheirNumber() throws Exception {
    BattleField field = field();
    // The cell (4,6) only touches the destroyer's end (3,5) at a corner, and that is already
    // refused.
    assertThrows(GameException.class, () -> field.addShip(ship(1, 4, 6, Orientation.VERTICAL)));
    // A vertical ship runs from its position towards lower y, so three cells from (0,1) would need
    // (0,-1).
    assertThrows(GameException.class, () -> field.addShip(ship(3, 0, 1, Orientation.VERTICAL)));
    // Four cells from column 7 run past the right border.
    assertThrows(GameException.class, () -> field.addShip(ship(4, 7, 0, Orientation.HORIZONTAL)));
    assertThrows(GameException.class, () -> new Ship(5, new Point(0, 0), Orientation.VERTICAL));
    field.addShip(ship(2, 0, 0, Orientation.HORIZONTAL));
    field.addShip(ship(2, 5, 0, Orientation.HORIZONTAL));
    // Two more size-two ships were accepted above, but a fourth one is refused even though it
    // touches nothing and stays inside, so the field holds no more than three of that size.
    assertThrows(GameException.class, () -> field.addShip(ship(2, 0, 9, Orientation.HORIZONTAL)));

    BattleField random = BattleField.createRandomField();
    assertTrue(random.isFull());
    // Rebuilding a random field from its message keeps its text form and all ten ships, in the
    // same order.
    BattleField sent = BattleField.create(random.toMessage());
    assertEquals(random.toString(), sent.toString());
    assertEquals(10, sent.getShips().size());
    for (int i = 0; i < 10; i++) {
      assertEquals(random.getShips().get(i).getPoints(), sent.getShips().get(i).getPoints());
    }
  }

  @Test
  public void shotsHitDestroyAndMiss() throws Exception {
    BattleField field = field();
    assertEquals(ResultState.MISSED, shoot(new SimpleShot(), field, 0, 0));
    assertEquals(ResultState.HIT, shoot(new SimpleShot(), field, 2, 5));
    // The cell is already marked as hit, so the shot reports no result and shoot() returns null.
    assertNull(shoot(new SimpleShot(), field, 2, 5));
    SimpleShot last = new SimpleShot();
    assertEquals(ResultState.DESTROYED, shoot(last, field, 3, 5));
    // The destroying shot reports the size of the sunk ship, here two.
    assertEquals(2, last.getShotResults().get(0).getShipSize());
    // the earlier hit of the ship is marked destroyed too
    assertEquals(CellState.DESTROYED, field.getCellState(2, 5));
    assertFalse(field.allShipsDestroyed());
    assertEquals(ResultState.DESTROYED, shoot(new SimpleShot(), field, 8, 8));
    assertTrue(field.allShipsDestroyed());
    // hitShip reports false for a cell of the ship that is already destroyed.
    assertFalse(field.getShips().get(1).hitShip(new Point(8, 8)));
  }

  @Test
  public void specialWeaponsCoverTheirArea() throws Exception {
    BattleField field = field();
    // a horizontal torpedo runs right until its first hit
    Torpedo horizontal = new Torpedo(Torpedo.DIRECTION_HORIZONTAL);
    assertEquals(ResultState.HIT, shoot(horizontal, field, 0, 5));
    // The torpedo reports (0,5), (1,5) and (2,5) and stops at the hit.
    assertEquals(3, horizontal.getShotResults().size());
    // a vertical one runs up to the border
    Torpedo vertical = new Torpedo(Torpedo.DIRECTION_VERTICAL);
    assertEquals(ResultState.MISSED, shoot(vertical, field, 6, 3));
    // From (6,3) towards higher y, the cells y = 3 through 9 make seven misses.
    assertEquals(7, vertical.getShotResults().size());

    Sonar sonar = new Sonar();
    shoot(sonar, field, 8, 7);
    // The sonar's nine results include an echo at the submarine's cell (8,8), and the ship stays
    // intact.
    assertEquals(CellState.SONARECHO, field.getCellState(8, 8));
    assertEquals(ShipState.INTACT, field.getShips().get(1).getState());
    assertEquals(9, sonar.getShotResults().size());

    SplinterBomb bomb = new SplinterBomb();
    shoot(bomb, field, 8, 9);
    // Six results come from (8,9) in the top row, and they destroy the submarine at (8,8). The
    // destroyer was hit only once, so not all ships are down.
    assertEquals(6, bomb.getShotResults().size());
    assertEquals(ShipState.DESTROYED, field.getShips().get(1).getState());
    assertFalse(field.allShipsDestroyed());

    // A torpedo sent as a message comes back as a torpedo with the same direction and text form.
    Shot received = ShotFactory.messageToShot(ShotFactory.shotToMessage(vertical));
    assertTrue(received instanceof Torpedo);
    assertEquals(Torpedo.DIRECTION_VERTICAL, ((Torpedo) received).getDirection());
    assertEquals(vertical.toString(), received.toString());
  }

  @Test
  public void statisticsScoreAndRankThePlayers() throws Exception {
    BattleField field = field();
    Statistics stats = new Statistics();
    // Player 1 fires a miss at (0,0) and a hit at (2,5), and player 2 sinks the one-cell submarine
    // at (8,8). All three shots go at the same field object, and each hits a different cell, so no
    // marking is needed between them.
    SimpleShot miss = new SimpleShot((short) 2, new Point(0, 0));
    miss.setShootingPlayer((short) 1);
    SimpleShot hit = new SimpleShot((short) 2, new Point(2, 5));
    hit.setShootingPlayer((short) 1);
    SimpleShot destroy = new SimpleShot((short) 1, new Point(8, 8));
    destroy.setShootingPlayer((short) 2);
    for (SimpleShot shot : Arrays.asList(miss, hit, destroy)) {
      shot.shoot(field);
      stats.calculateShotResluts(shot);
    }
    stats.getStatistics((short) 1).setPlayerAlias("Ann");
    stats.getStatistics((short) 2).setPlayerAlias("Bob");

    // The values are read after a round trip through the message, so they show what a receiving
    // player sees.
    Statistics received = Statistics.create(stats.toMessage());
    StatisticRecord ann = received.getStatistics((short) 1);
    assertEquals(2, ann.getShots());
    assertEquals(1, ann.getMisses());
    // For Ann, one hit out of two shots gives 10 points and 50 percent.
    assertEquals(10, ann.getPoints());
    assertEquals(50, ann.getHitPercentage());
    StatisticRecord bob = received.getStatistics((short) 2);
    assertEquals(1, bob.getDestroyed(1));
    assertEquals(20, bob.getPoints());
    // Bob's 20 points for one sunk ship of size one beat Ann's 10 points, so Bob ranks first.
    assertEquals(1, received.getRank((short) 2));
    assertEquals(2, received.getRank((short) 1));
  }

  @Test
  public void limitedWeaponsRunOut() throws Exception {
    ShotCounter counter = new ShotCounter();
    // A fresh counter allows two torpedoes, and one of each direction uses both up.
    assertEquals(2, counter.getShotsRemaining(Torpedo.class));
    counter.countShot(new Torpedo(0));
    counter.countShot(new Torpedo(1));
    assertEquals(0, counter.getShotsRemaining(Torpedo.class));
    assertFalse(counter.shotsAllowed(Torpedo.class));
    assertTrue(counter.shotsAllowed(Sonar.class));
    counter.countShot(new SimpleShot());
    // After a simple shot the count is -1 and shots are still allowed, so -1 stands for no limit.
    assertEquals(-1, counter.getShotsRemaining(SimpleShot.class));
    assertTrue(counter.shotsAllowed(SimpleShot.class));
  }

  @Test
  public void theComputerAimsAtEchoesThenAroundHits() throws Exception {
    Player opponent = new Player("Ann", false, (short) 1);
    opponent.setBattleField(new BattleField());
    ShotEvaluator evaluator = new ShotEvaluator();
    // The evaluator reads the opponent's field on each call, so the marks made below and the field
    // swapped in later take effect at once.
    evaluator.setOpponents(Arrays.asList(opponent));

    opponent.getBattleField().markResult(new ShotResult(new Point(4, 4), ResultState.HIT));
    Point next = evaluator.getNextShot().getPos();
    // A distance of exactly 1.0 means a cell beside (4,4) in a row or column, never a diagonal
    // one, which would give about 1.41.
    assertEquals(1.0, next.distance(new Point(4, 4)));

    opponent.getBattleField().markResult(new ShotResult(new Point(4, 5), ResultState.HIT));
    next = evaluator.getNextShot().getPos();
    // Two hits in column 4 give a line, so only its two ends, (4,3) or (4,6), are chosen.
    assertTrue(next.equals(new Point(4, 3)) || next.equals(new Point(4, 6)));

    opponent.getBattleField().markResult(new ShotResult(new Point(0, 9), ResultState.SONARECHO));
    Shot shot = evaluator.getNextShot();
    // The echo at (0,9) is chosen ahead of the open line of hits, and the shot goes to the
    // opponent's player id 1.
    assertEquals(new Point(0, 9), shot.getPos());
    assertEquals(1, shot.getTargetPlayer());

    // the last unknown cell lies between two hits and touches both
    BattleField view = new BattleField();
    for (int x = 0; x <= BattleField.MAX_GRID; x++) {
      for (int y = 0; y <= BattleField.MAX_GRID; y++) {
        // Every cell except (2,4) is marked as missed.
        if (x != 2 || y != 4) {
          view.markResult(new ShotResult(new Point(x, y), ResultState.MISSED));
        }
      }
    }
    // The hits are marked over the misses at (2,3) and (2,5).
    view.markResult(new ShotResult(new Point(2, 3), ResultState.HIT));
    view.markResult(new ShotResult(new Point(2, 5), ResultState.HIT));
    opponent.setBattleField(view);
    assertEquals(new Point(2, 4), evaluator.getNextShot().getPos());
  }
}
