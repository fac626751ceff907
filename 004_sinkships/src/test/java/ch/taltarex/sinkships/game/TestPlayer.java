/*
 * Both host() and guest() pass the new player as the battle's listener, so every callback below
 * arrives from the battle. Callbacks store what they receive in latches, an atomic counter,
 * copy-on-write lists and volatile fields, so the test thread can read them while callbacks write.
 * On each shot request, unless automatic shooting is off, the player scans its view of the first
 * opponent's field for the first unknown cell. shotResultRecieved marks each result into that
 * view, which keeps the scan from choosing the same cell again.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;

import java.awt.Point;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A player of the tests with no window: it builds a random field when asked, shoots at the next
 * unknown cell of its first opponent and records what reaches it. A cancelled game ends its
 * battle, as UIController does.
 */
public class TestPlayer implements BattleListener {
  /**
   * Set once by host() or guest(), before the tests use the player.
   */
  private Battle m_battle;
  private CountDownLatch m_gameOver = new CountDownLatch(1);
  private CountDownLatch m_canceled = new CountDownLatch(1);
  private CountDownLatch m_fieldRequested = new CountDownLatch(1);
  /**
   * When this is null, a new random field is sent instead.
   */
  private volatile BattleField m_field;
  private volatile boolean m_autoShoot = true;
  private AtomicInteger m_shotRequests = new AtomicInteger();
  /**
   * Copy-on-write lists let the test read while callbacks add.
   */
  private List<Shot> m_results = new CopyOnWriteArrayList<Shot>();
  private List<String> m_errors = new CopyOnWriteArrayList<String>();
  private volatile StatisticsMessage m_stats;
  private volatile String m_gameType;
  /**
   * Counts only the shots sent automatically, and NetworkGameTest compares it with the server's
   * statistics.
   */
  private volatile int m_shots;
  private List<String> m_texts = new CopyOnWriteArrayList<String>();

  public static TestPlayer host(String alias) throws Exception {
    TestPlayer player = new TestPlayer();
    player.m_battle = Battle.create(alias, player);
    return player;
  }

  public static TestPlayer guest(String alias) throws Exception {
    TestPlayer player = new TestPlayer();
    // A guest always joins the server on localhost.
    player.m_battle = Battle.join(alias, false, "localhost", player);
    return player;
  }

  public Battle getBattle() {
    return m_battle;
  }

  /**
   * @param field the field to send when asked, instead of a random one
   */
  public void setField(BattleField field) {
    m_field = field;
  }

  /**
   * @param autoShoot false to shoot only when the test does
   */
  public void setAutoShoot(boolean autoShoot) {
    m_autoShoot = autoShoot;
  }

  public int getShotRequests() {
    return m_shotRequests.get();
  }

  public List<Shot> getResults() {
    return m_results;
  }

  public List<String> getErrors() {
    return m_errors;
  }

  public CountDownLatch getGameOver() {
    return m_gameOver;
  }

  public CountDownLatch getCanceled() {
    return m_canceled;
  }

  public CountDownLatch getFieldRequested() {
    return m_fieldRequested;
  }

  public StatisticsMessage getStats() {
    return m_stats;
  }

  public String getGameType() {
    return m_gameType;
  }

  public int getShots() {
    return m_shots;
  }

  public List<String> getTexts() {
    return m_texts;
  }

  public void startGameMessageRecieved(StartGameMessage msg) {
    m_gameType = msg.getGameType();
  }

  public void fieldRequestRecieved() {
    // The latch opens before sending, so a waiting test wakes even if sending fails.
    m_fieldRequested.countDown();
    try {
      m_battle.sendField(m_field != null ? m_field : BattleField.createRandomField());
    } catch (Exception e) {
      // The listener method declares no checked exception, so a failure is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  public void statistcsRecieved(StatisticsMessage msg) {
    m_stats = msg;
  }

  public void shotRequestRecieved() {
    // Counted even when automatic shooting is off, so tests can wait on the number of requests.
    m_shotRequests.incrementAndGet();
    if (!m_autoShoot) {
      return;
    }
    Player target = m_battle.getOpponents().get(0);
    // Columns come first: on an empty view the shots go to (0,0), (0,1) and so on up the first
    // column. When no cell is unknown, nothing is sent.
    for (int x = 0; x <= BattleField.MAX_GRID; x++) {
      for (int y = 0; y <= BattleField.MAX_GRID; y++) {
        if (CellState.UNKNOWN.equals(target.getBattleField().getCellState(x, y))) {
          try {
            m_shots++;
            m_battle.sendShot(new SimpleShot(target.getPlayerId(), new Point(x, y)));
          } catch (Exception e) {
            throw new IllegalStateException(e);
          }
          // One shot per request.
          return;
        }
      }
    }
  }

  public void shotResultRecieved(Shot shot) {
    m_results.add(shot);
    for (ShotResult result : shot.getShotResults()) {
      // Results go into this player's view of the target's field, which the scan reads. An empty
      // result list leaves that view unchanged.
      m_battle.getFieldForPlayer(shot.getTargetPlayer()).markResult(result);
    }
  }

  public void gameOver() {
    m_gameOver.countDown();
  }

  public void textMessageRecieved(Player from, String message) {
    // Stored in the form "<alias> message", which ChatTest compares with.
    m_texts.add("<" + from.getAlias() + "> " + message);
  }

  public void gameCanceled() {
    m_canceled.countDown();
    m_battle.end();
  }

  public void errorRecieved(String err) {
    m_errors.add(err);
  }

  public void playerJoined() {
  }

  public void playerLeft() {
  }

  public void serverShutDown() {
  }
}
