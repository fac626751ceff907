/*
 * Plays a whole game on this machine, with no window: a host TestPlayer opens the battle, two
 * TestComputer opponents join, and the host starts a classic game. The host's TestPlayer shoots by
 * itself, and the test waits on latches until the host and both computers report that the game is
 * over. Then it checks the statistics the host received. waitFor polls any condition until a
 * deadline, and ServerRulesTest uses it as well.
 */
package ch.taltarex.sinkships.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.ai.ComputerOpponent;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Games on this machine through the game's own classes, with no window.
 */
public class NetworkGameTest {

  @BeforeAll
  public static void loadResources() throws Exception {
    GameResources.getInstance().loadResources(Locale.ENGLISH, GameConfig.GAME_RESOURCE_BASE_NAME);
  }

  /**
   * Records the statistics and game-over signal of a computer opponent. The latch opens once, and
   * the volatile field makes the value written in a callback visible to the test thread.
   */
  private static class TestComputer extends ComputerOpponent {
    private CountDownLatch m_gameOver = new CountDownLatch(1);
    private volatile StatisticsMessage m_stats;

    @Override
    public void statistcsRecieved(StatisticsMessage stats) {
      m_stats = stats;
    }

    @Override
    public void gameOver() {
      m_gameOver.countDown();
      // The latch opens first, and the computer's own game-over handling still runs after it.
      super.gameOver();
    }
  }

  @Test
  public void aWholeGameAgainstComputerOpponents() throws Exception {
    TestPlayer host = TestPlayer.host("Host");
    TestComputer[] computers = { new TestComputer(), new TestComputer() };
    for (int i = 0; i < computers.length; i++) {
      computers[i].setAlias("Computer" + i);
      computers[i].joinGame();
    }
    // Starts only after the host lists itself and both computers.
    waitFor(() -> host.getBattle().getPlayers().size() == 3);
    assertTrue(host.getBattle().isHost());
    assertEquals(BattleState.WAITING_FOR_PLAYERS, host.getBattle().getState());

    host.getBattle().startGame(GameType.CLASSIC);

    // The host's TestPlayer shoots at unknown cells on every request, so the game ends without
    // help from the test. A minute is the upper bound.
    assertTrue(host.getGameOver().await(60, TimeUnit.SECONDS));
    assertEquals(BattleState.FINISHED, host.getBattle().getState());
    for (TestComputer computer : computers) {
      assertTrue(computer.m_gameOver.await(10, TimeUnit.SECONDS));
      assertNotNull(computer.m_stats);
    }
    assertEquals("CLASSIC", host.getGameType());
    Statistics stats = Statistics.create(host.getStats());
    assertEquals(3, stats.getRecords().size());
    StatisticRecord own = stats.getStatistics(host.getBattle().getOwnPlayer().getPlayerId());
    assertEquals("Host", own.getPlayerAlias());
    // The server's shot count for the host equals the shots the TestPlayer sent, and each shot is
    // counted as either a hit or a miss.
    assertEquals(host.getShots(), own.getShots());
    assertEquals(own.getShots(), own.getHits() + own.getMisses());
    host.getBattle().end();
  }

  static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // Polls every 20 ms and fails the calling test with a message once 20 seconds have passed.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, "condition not reached in time");
      Thread.sleep(20);
    }
  }
}
