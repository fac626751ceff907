/*
 * Checks the ranking, about and help dialogs against one shared main frame. Before any test runs,
 * a ranking file with two SINGLE entries and one MULTIPLAYER entry is written under
 * Ranking.RANKING_FILE_NAME, so the ranking dialog has known rows to show. The help test reads the
 * current topic from the JHelp component inside a showing window. It checks that the menu action,
 * a dialog's help button and the F1 key each open their topic, and that an unknown topic raises a
 * GameException.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.ranking.RankingList;
import ch.taltarex.games.common.ranking.RankingListWriter;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.ranking.Ranking;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.action.HelpAction;
import ch.taltarex.sinkships.ui.action.ShowAboutAction;
import ch.taltarex.sinkships.ui.action.ShowRankingAction;
import ch.taltarex.sinkships.ui.dialog.AboutDialog;
import ch.taltarex.sinkships.ui.dialog.RankingDialog;
import ch.taltarex.sinkships.ui.help.HelpButton;
import ch.taltarex.sinkships.ui.help.HelpSystem;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import javax.help.JHelp;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DialogsTest {
  /**
   * The frame is shared by all tests and stays open between them. UiDriver.window returns the
   * first showing window of a type, so each test closes the dialogs it opened.
   */
  private static JFrame s_frame;

  @BeforeAll
  public static void createFrame() throws Exception {
    // the ranking file is read once, by the first dialog that needs it
    RankingList list = new RankingList();
    // Leaves room beyond the three entries added below.
    list.setNumberOfEntries(20);
    // Categories are registered by enum name, the same string each Entry below names as its
    // category.
    for (RankingCategory category : RankingCategory.values()) {
      list.addCategory(category.name());
    }
    // Ann with 120 and Bob with 80 give the SINGLE table its two rows, which the ranking test
    // expects in that order.
    list.addEntry(new Entry(RankingCategory.SINGLE.name(), new Date(), "Ann", new BigDecimal(120)));
    list.addEntry(new Entry(RankingCategory.SINGLE.name(), new Date(), "Bob", new BigDecimal(80)));
    list.addEntry(new Entry(RankingCategory.MULTIPLAYER.name(), new Date(), "Cid", new BigDecimal(300)));
    RankingListWriter writer = new RankingListWriter();
    writer.setRankingList(list);
    writer.write(new File(Ranking.RANKING_FILE_NAME));

    s_frame = UiDriver.mainFrame();
  }

  @Test
  public void rankingShowsOneCategoryAtATime() throws Exception {
    UiDriver.later(() -> new ShowRankingAction(s_frame).actionPerformed(null));
    RankingDialog dialog = UiDriver.window(RankingDialog.class);
    JTable table = UiDriver.named(dialog, "RANKINGLIST_TABLE.ENTRIES_TAB", JTable.class);
    // Only SINGLE entries show at first, so there are two rows with Ann's 120 above Bob's 80.
    // Column 0 is the player and column 2 the score.
    assertEquals(2, table.getRowCount());
    assertEquals("Ann", table.getValueAt(0, 0));
    assertEquals(new BigDecimal(80), table.getValueAt(1, 2));

    JComboBox<?> categories = UiDriver.named(dialog, "RANKING.CATEGORIES_CB", JComboBox.class);
    // The combo box is selected by enum constant. The wait passes only once the table shows the
    // single MULTIPLAYER row, Cid.
    UiDriver.later(() -> categories.setSelectedItem(RankingCategory.MULTIPLAYER));
    UiDriver.waitFor(() -> table.getRowCount() == 1 && "Cid".equals(table.getValueAt(0, 0)), "the other category");
    UiDriver.click(UiDriver.named(dialog, "RANKING.CLOSE_BTN", JButton.class));
    UiDriver.waitFor(() -> !dialog.isShowing(), "the dialog to close");
  }

  @Test
  public void aboutTellsThereIsNoLicensee() throws Exception {
    UiDriver.later(() -> new ShowAboutAction(s_frame).actionPerformed(null));
    AboutDialog dialog = UiDriver.window(AboutDialog.class);
    GameResources res = GameResources.getInstance();
    // Without a licence, the about dialog shows the no-licensee text and the never-expires text
    // from the resources.
    assertEquals(res.getMessage(SinkShipMessageId.NO_LICENSEE),
        UiDriver.named(dialog, "ABOUT.LICENSEE_LBL", JLabel.class).getText());
    assertEquals(res.getMessage(SinkShipMessageId.EXPIRE_NEVER),
        UiDriver.named(dialog, "ABOUT.EXPIRATION_LBL", JLabel.class).getText());
    UiDriver.click(UiDriver.named(dialog, "ABOUT.CLOSE_BTN", JButton.class));
    UiDriver.waitFor(() -> !dialog.isShowing(), "the dialog to close");
  }

  /**
   * The topic shown by the help window, null while none is showing.
   */
  private static String helpTopic() {
    // Only showing root pane containers are searched. The first JHelp found decides the topic, so
    // any further help viewer is ignored.
    for (Window window : Window.getWindows()) {
      if (window.isShowing() && window instanceof RootPaneContainer) {
        for (JHelp help : UiDriver.all(((RootPaneContainer) window).getContentPane(), JHelp.class)) {
          // The loop returns on its first pass and so only takes the first element. An empty list
          // falls through to the next window.
          return help.getModel().getCurrentID().id;
        }
      }
    }
    return null;
  }

  @Test
  public void helpOpensFromTheMenuTheHelpKeyAndTheDialogs() throws Exception {
    UiDriver.later(() -> new HelpAction(s_frame).actionPerformed(null));
    // Help opened from the menu action shows the topic "main".
    UiDriver.waitFor(() -> "main".equals(helpTopic()), "the main topic");

    UiDriver.later(() -> new ShowRankingAction(s_frame).actionPerformed(null));
    RankingDialog dialog = UiDriver.window(RankingDialog.class);
    // The dialog's first HelpButton, found depth first through the content pane, opens the ranking
    // topic.
    UiDriver.click(UiDriver.all(dialog.getContentPane(), HelpButton.class).get(0));
    UiDriver.waitFor(() -> "ranking".equals(helpTopic()), "the ranking topic");
    UiDriver.click(UiDriver.named(dialog, "RANKING.CLOSE_BTN", JButton.class));

    // F1 is bound on the frame's root pane. Its action is then fetched through that key binding
    // and fired on the event thread, as a key press would fire it.
    HelpSystem.getInstance().enableHelpKey(s_frame.getRootPane());
    UiDriver.later(() -> s_frame.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
        .actionPerformed(new ActionEvent(s_frame.getRootPane(), ActionEvent.ACTION_PERFORMED, "F1")));
    UiDriver.waitFor(() -> "main".equals(helpTopic()), "the main topic again");

    // showHelp with an unknown topic throws on the calling thread, with error code SNK-0201.
    GameException unknown = assertThrows(GameException.class, () -> HelpSystem.getInstance().showHelp("none"));
    assertEquals("SNK-0201", unknown.getError().getErrorCode());
  }

}
