/*
 * Plays one special-weapons game against one computer opponent through the game screen. The tests
 * run in @Order because each one continues from the state the previous one left. Setup hosts the
 * game, fills the field at random, starts it and takes the second BattleFieldPanel as the
 * opponent's field. Shots are fired by dispatching a mouse click at the centre of a grid cell. The
 * tests then check the torpedo count, the statistics table, the game-over dialog with its saved
 * ranking, and that the game-over dialog still appears when saving the ranking fails.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.grid.GridCell;
import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.ranking.RankingListReader;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.CellState;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.shot.Torpedo;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.ranking.Ranking;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.GameOverDialog;
import ch.taltarex.sinkships.ui.panel.BattleFieldPanel;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.state.UIState;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One game with special weapons against a computer opponent, played in the game screen.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class PlayTest {
  private static JFrame s_frame;
  /**
   * The opponent's field, index 1 among the frame's BattleFieldPanels. startGame asserts that it
   * belongs to a player other than the controller's own.
   */
  private static BattleFieldPanel s_opponent;
  /**
   * Read once at class load. The tests query and call the same controller instance the UI uses.
   */
  private static UIController s_controller = UIController.getInstance();

  @BeforeAll
  public static void startGame() throws Exception {
    s_frame = UiDriver.mainFrame();
    BuildBattleFieldDialog build = UiDriver.hostGame(s_frame, "Ann", 1, GameType.SPECIAL_WEAPONS);
    UiDriver.click(UiDriver.named(build, "BUILD_FIELD.RANDOM_BTN", JButton.class));
    JButton start = UiDriver.named(build, "BUILD_FIELD.START_BTN", JButton.class);
    UiDriver.waitFor(start::isEnabled, "a full field");
    UiDriver.click(start);
    // The build dialog gives way to the game screen, which then holds two field panels: the own
    // field first and the opponent's second.
    UiDriver.waitFor(() -> UiDriver.all(s_frame.getContentPane(), BattleFieldPanel.class).size() == 2, "two fields");
    s_opponent = UiDriver.all(s_frame.getContentPane(), BattleFieldPanel.class).get(1);
    assertNotEquals(s_controller.getMyself(), s_opponent.getPlayer());
  }

  private static void shootAt(int x, int y) {
    // GridCell takes the row first, so y and x are passed in that order. The click lands at the
    // cell centre: a 30 by 30 cell at 0,0 is clicked at 15,15.
    Rectangle cell = s_opponent.getGrid().getRectangle(new GridCell(y, x));
    // Sent on the event thread as one left-button click with no modifiers.
    UiDriver.later(() -> s_opponent.dispatchEvent(new MouseEvent(s_opponent, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, cell.x + cell.width / 2, cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1)));
  }

  /**
   * Returns at once instead of waiting, so the turn loop can test for the end of the game on every
   * pass.
   */
  private static boolean gameOverShowing() {
    for (Window window : Window.getWindows()) {
      if (window instanceof GameOverDialog && window.isShowing()) {
        return true;
      }
    }
    return false;
  }

  @Test
  @Order(1)
  public void shootByClickingAnOpponentsField() throws Exception {
    UiDriver.waitFor(() -> UIState.REQUEST_SHOT.equals(s_controller.getState()), "the shot request");
    JLabel status = UiDriver.named(s_frame.getContentPane(), "GAME.STATUS_LBL", JLabel.class);
    assertEquals(GameResources.getInstance().getMessage(SinkShipMessageId.SENDSHOT_REQUEST), status.getText());

    // Selecting the horizontal torpedo makes it the current shot. This game starts the player with
    // two torpedoes.
    UiDriver.click(UiDriver.named(s_frame.getContentPane(), "SHOTTYPE_PNL.TORPEDO_HORIZONTAL_BTN", JRadioButton.class));
    UiDriver.waitFor(() -> s_controller.getCurrentShot() instanceof Torpedo, "the torpedo");
    assertEquals(2, s_controller.getRemainingShots(Torpedo.class));
    shootAt(0, 0);
    BattleField field = s_opponent.getPlayer().getBattleField();
    // Any state other than UNKNOWN at 0,0 shows the result has been applied. By then one torpedo
    // is left.
    UiDriver.waitFor(() -> !CellState.UNKNOWN.equals(field.getCellState(0, 0)), "the result");
    assertEquals(1, s_controller.getRemainingShots(Torpedo.class));
  }

  @Test
  @Order(2)
  public void statisticsAreShownAndUpdated() throws Exception {
    // the animation queue sets the request only after it has shown every result before it
    UiDriver.waitFor(() -> UIState.REQUEST_SHOT.equals(s_controller.getState()), "the shot request");
    JTable table = UiDriver.named(s_frame.getContentPane(), "STATISTICS.STATS_TB", JTable.class);
    // One row per player: Ann and the computer.
    UiDriver.waitFor(() -> table.getRowCount() == 2, "a row per player");
    StatisticRecord own = s_controller.getCurrentStatistics().getStatistics(s_controller.getMyself().getPlayerId());
    assertTrue(own.getShots() >= 1);
    // getRank counts from 1, so rank 1 is table row 0. The own row must also be selected.
    int row = s_controller.getCurrentStatistics().getRank(s_controller.getMyself().getPlayerId()) - 1;
    assertEquals("Ann", table.getValueAt(row, 0));
    assertEquals(own.getShots(), table.getValueAt(row, 1));
    assertTrue(table.isRowSelected(row));
  }

  @Test
  @Order(3)
  public void gameOverShowsTheResultAndSavesTheRanking() throws Exception {
    BattleField field = s_opponent.getPlayer().getBattleField();
    // Each pass waits for either a shot request or the game over. It then fires at the first
    // unknown cell of the 10 by 10 field in row order, so i 23 means x 3, y 2. After the shot it
    // waits for the request to end, and the inner loop then stops, so exactly one shot is sent per
    // turn.
    while (!gameOverShowing()) {
      UiDriver.waitFor(() -> UIState.REQUEST_SHOT.equals(s_controller.getState()) || gameOverShowing(), "a turn");
      for (int i = 0; i < 100 && UIState.REQUEST_SHOT.equals(s_controller.getState()); i++) {
        if (CellState.UNKNOWN.equals(field.getCellState(i % 10, i / 10))) {
          shootAt(i % 10, i / 10);
          UiDriver.waitFor(() -> !UIState.REQUEST_SHOT.equals(s_controller.getState()), "the shot");
        }
      }
    }
    GameOverDialog dialog = UiDriver.window(GameOverDialog.class);
    // The first sorted statistics record is taken as the winner. GAME_WON is expected if that is
    // Ann, otherwise GAME_LOST.
    short winner = s_controller.getCurrentStatistics().getSortedRecords().get(0).getPlayerId();
    SinkShipMessageId result = winner == s_controller.getMyself().getPlayerId() ? SinkShipMessageId.GAME_WON
        : SinkShipMessageId.GAME_LOST;
    assertEquals(GameResources.getInstance().getMessage(result),
        UiDriver.named(dialog, "GAMEOVER.STATS_LBL", JLabel.class).getText());

    // getRankForGame counts from 1. The dialog's ranking table selects row rank - 1 and shows Ann
    // there.
    int rank = s_controller.getRankForGame();
    JTable ranking = UiDriver.named(dialog, "RANKINGLIST_TABLE.ENTRIES_TAB", JTable.class);
    assertTrue(ranking.isRowSelected(rank - 1));
    assertEquals("Ann", ranking.getValueAt(rank - 1, 0));

    RankingListReader reader = new RankingListReader();
    reader.read(new File(Ranking.RANKING_FILE_NAME));
    // The file is read back, and the SINGLE_SPECIAL_WEAPONS list must hold Ann at that same
    // position.
    Entry saved = new ArrayList<Entry>(
        reader.getRankingList().getRanking(RankingCategory.SINGLE_SPECIAL_WEAPONS.name())).get(rank - 1);
    assertEquals("Ann", saved.getPlayer());
    UiDriver.click(UiDriver.named(dialog, "GAMEOVER.CLOSE_BTN", JButton.class));
    // Closing the dialog returns the controller to WAITING, which ends the game.
    UiDriver.waitFor(() -> UIState.WAITING.equals(s_controller.getState()), "the game to end");
  }

  @Test
  @Order(4)
  public void aRankingThatCannotBeSavedStillShowsTheGameOver() throws Exception {
    // The previous test's game-over dialog must be gone, or the window lookup below could return
    // the old dialog.
    UiDriver.waitFor(() -> !gameOverShowing(), "the last game over to close");
    // a folder in place of the ranking file makes the save fail
    File file = new File(Ranking.RANKING_FILE_NAME);
    File kept = new File(Ranking.RANKING_FILE_NAME + ".kept");
    // The real ranking file is moved aside under a .kept name before the folder is created. Both
    // steps must succeed for the save to fail as intended.
    assertTrue(file.renameTo(kept) && file.mkdir());
    try {
      // gameOver is called directly rather than playing a second game. The dialog must still
      // appear even though writing the ranking fails.
      s_controller.gameOver();
      UiDriver.click(UiDriver.named(UiDriver.window(GameOverDialog.class), "GAMEOVER.CLOSE_BTN", JButton.class));
      UiDriver.waitFor(() -> !gameOverShowing(), "the game over to close");
    } finally {
      file.delete();
      kept.renameTo(file);
    }
  }
}
