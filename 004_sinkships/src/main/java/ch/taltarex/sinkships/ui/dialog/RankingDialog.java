/*
 * Shows the stored ranking list one category at a time. loadRanking fetches the RankingList once
 * in the constructor, and the category combo box's listener reads that object each time the
 * selection changes, copying the category's entries into the table. Selecting the first category
 * during createPanel fills the table on opening. If loading fails, the error is shown and the
 * constructor returns without adding any panel. Closing by the button, the Enter key or the window
 * frame hides the dialog.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.ranking.RankingList;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.ranking.Ranking;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.help.HelpButton;
import ch.taltarex.sinkships.ui.panel.RankingListTablePanel;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RankingDialog extends AbstractDialog
{
  private static final long serialVersionUID = -3411056063998034937L;

  public static final String PANEL_NAME = "RANKING";
  public static final String BTN_CLOSE = "CLOSE_BTN";
  public static final String PNL_CATEGORIES = "CATEGORIES_PNL";
  public static final String LBL_CATEGORIES = "CATEGORIES_LBL";
  public static final String CB_CATEGORIES = "CATEGORIES_CB";

  /** Button to close the dialog */
  private JButton m_btnClose;
  /** Help button */
  private HelpButton m_btnHelp;
  /** Panel for categories */
  private JPanel m_pnlCategories;
  /** Label for categories */
  private JLabel m_lblCategories;
  /** Combobox to choose between categories */
  private JComboBox m_cobCategories;
  /** Ranking list table */
  private RankingListTablePanel m_pnlRankingList;
  /** Ranking data */
  private RankingList m_ranking;

  public RankingDialog(Frame owner) throws HeadlessException
  {
    super(owner);

    setTitle(GameResources.getInstance().getMessage(MessageId.RANKING));

    // load ranking info
    try
    {
      // Loading must come before createPanel, because selecting the first category there already
      // runs the listener that reads m_ranking.
      loadRanking();
    }
    catch (GameException e)
    {
      UIHelper.getInstance().displayException(this, e);
      // On failure the dialog stays hidden and empty, since the return skips adding the panel,
      // scaling and packing.
      setVisible(false);
      return;
    }

    add(createPanel());

    setDefaultCloseOperation(HIDE_ON_CLOSE);

    scaleComponents();

    pack();
  }

  /**
   * This method builds the panel of this dialog.
   * 
   * @return the main panel of the dialog
   */
  private JPanel createPanel()
  {
    JPanel pnlMain = new JPanel();
    pnlMain.setName(PANEL_NAME);

    m_lblCategories = new JLabel();
    m_lblCategories.setName(getQualifiedName(pnlMain, LBL_CATEGORIES));
    m_lblCategories.setText(GameResources.getInstance().getMessage(SinkShipMessageId.CATEGORY));
    m_lblCategories.setAlignmentX(LEFT_ALIGNMENT);

    m_cobCategories = new JComboBox(RankingCategory.values());
    m_cobCategories.setName(getQualifiedName(pnlMain, CB_CATEGORIES));
    m_cobCategories.setAlignmentX(LEFT_ALIGNMENT);
    m_cobCategories.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The guard skips action events that could arrive before the table exists; the table is
        // created before the first category is selected, so that initial selection still fills it.
        if (m_pnlRankingList != null)
        {
          // The enum constant's name() is the key under which getRanking looks up the category's
          // entries.
          String category = ((RankingCategory) m_cobCategories.getSelectedItem()).name();
          // The entries are copied into a fresh list, so the table never holds the list returned
          // by the ranking object.
          List<Entry> entries = new ArrayList<Entry>();
          entries.addAll(m_ranking.getRanking(category));

          m_pnlRankingList.setEntries(entries);
        }
      }
    });

    m_pnlCategories = new JPanel();
    m_pnlCategories.setName(getQualifiedName(pnlMain, PNL_CATEGORIES));
    m_pnlCategories.setAlignmentX(LEFT_ALIGNMENT);
    m_pnlCategories.setLayout(new BoxLayout(m_pnlCategories, BoxLayout.LINE_AXIS));
    m_pnlCategories.add(m_lblCategories);
    m_pnlCategories.add(m_cobCategories);

    // The table must exist before the selection below, or the listener's null guard would leave it
    // empty on opening.
    m_pnlRankingList = new RankingListTablePanel();

    // show the ranking of the first category
    m_cobCategories.setSelectedIndex(0);

    // create close button
    m_btnClose = new JButton();
    m_btnClose.setName(getQualifiedName(pnlMain, BTN_CLOSE));
    m_btnClose.setAlignmentX(LEFT_ALIGNMENT);
    m_btnClose.setText(GameResources.getInstance().getMessage(MessageId.CLOSE));
    m_btnClose.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        setVisible(false);
      }
    });
    // As the default button, the close button is also triggered by the Enter key.
    getRootPane().setDefaultButton(m_btnClose);

    // create help button
    m_btnHelp = new HelpButton("ranking");

    // create panel with close and help button
    JPanel pnlButtons = new JPanel();
    pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.LINE_AXIS));
    pnlButtons.setAlignmentX(LEFT_ALIGNMENT);
    pnlButtons.add(m_btnClose);
    pnlButtons.add(m_btnHelp);

    // PAGE_AXIS stacks the category row, the ranking table and the button row from top to bottom.
    pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));
    pnlMain.add(m_pnlCategories);
    pnlMain.add(m_pnlRankingList);
    pnlMain.add(pnlButtons);

    return pnlMain;
  }

  /**
   * This method loads the ranking info.
   * 
   * @throws GameException if the ranking list cannot be loaded
   */
  private void loadRanking() throws GameException
  {
    // The dialog keeps this reference and does not reload it, so every later category change reads
    // the same RankingList object.
    m_ranking = Ranking.getInstance().getRankingList();
  }
}
