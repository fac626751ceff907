/*
 * Shows the result of a finished game: a won or lost message, that game's statistics, a message on
 * whether a place in the ranking was reached, the ranking list of one category with the new place
 * marked, and a close button. The constructor stores its arguments in fields first, because
 * createPanel reads them to pick messages and fill the panels. Closing by the button, the Enter
 * key or the window frame hides the dialog. A GameException raised while building is shown to the
 * user through UIHelper.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.ranking.RankingList;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.ranking.Ranking;
import ch.taltarex.sinkships.ui.panel.RankingListTablePanel;
import ch.taltarex.sinkships.ui.panel.StatisticsPanel;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GameOverDialog extends AbstractDialog {
    private static final long serialVersionUID = -3411056063998034937L;

    public static final String PANEL_NAME = "GAMEOVER";
    public static final String PNL_STATS = "STATS_PNL";
    public static final String PNL_RANKING = "RANKING_PNL";
    public static final String BTN_CLOSE = "CLOSE_BTN";
    public static final String LBL_STATS = "STATS_LBL";
    public static final String LBL_RANKING = "RANKING_LBL";

    private StatisticsPanel m_pnlStats;
    private RankingListTablePanel m_pnlRanking;
    private JButton m_btnClose;
    private JLabel m_lblStats;
    private JLabel m_lblRanking;

    private Statistics m_stats;
    private String m_category;

    private int m_rank;
    private boolean m_won;
    private short m_ownPlayerId;

    public GameOverDialog(Frame frame, Statistics stats, boolean won, short ownPlayerId, int rank, String category) throws HeadlessException {
        super(frame);

        // The fields must be set before createPanel runs below, since it reads all five of them.
        try {
            m_stats = stats;
            m_rank = rank;
            m_category = category;
            m_won = won;
            m_ownPlayerId = ownPlayerId;

            // determine title
            setTitle(GameResources.getInstance().getMessage(SinkShipMessageId.GAME_OVER));

            add(createPanel());

            // With HIDE_ON_CLOSE the window frame's close control behaves like the close button
            // and hides the dialog.
            setDefaultCloseOperation(HIDE_ON_CLOSE);

            scaleComponents();

            // pack runs last so the dialog is sized to the components as they are after scaling.
            pack();
        } catch (GameException e) {
            // Any GameException skips the remaining steps, so scaling and packing do not happen,
            // and the error is shown with this dialog as its parent.
            UIHelper.getInstance().displayException(this, e);
        }
    }

    private JPanel createPanel() throws GameException {
        JPanel pnlMain = new JPanel();
        pnlMain.setName(PANEL_NAME);

        SinkShipMessageId gameMsg = null;

        if (m_won) {
            gameMsg = SinkShipMessageId.GAME_WON;
        } else {
            gameMsg = SinkShipMessageId.GAME_LOST;
        }

        m_lblStats = new JLabel();
        m_lblStats.setName(getQualifiedName(pnlMain, LBL_STATS));
        m_lblStats.setText(GameResources.getInstance().getMessage(gameMsg));
        m_lblStats.setAlignmentX(LEFT_ALIGNMENT);

        m_pnlStats = new StatisticsPanel();
        m_pnlStats.setName(getQualifiedName(pnlMain, PNL_STATS));
        m_pnlStats.setStatistics(m_stats, m_ownPlayerId);
        m_pnlStats.setAlignmentX(LEFT_ALIGNMENT);

        SinkShipMessageId rankingMsg = null;

        // RankingList.NOT_ADDED marks a result that did not enter the list; any other value is
        // taken as the place reached.
        if (RankingList.NOT_ADDED == m_rank) {
            rankingMsg = SinkShipMessageId.RANKING_MISSED;
        } else {
            rankingMsg = SinkShipMessageId.RANKING_RESULT;
        }

        m_lblRanking = new JLabel();
        m_lblRanking.setName(getQualifiedName(pnlMain, LBL_RANKING));
        m_lblRanking.setText(GameResources.getInstance().getMessage(rankingMsg));
        m_lblRanking.setAlignmentX(LEFT_ALIGNMENT);

        m_pnlRanking = new RankingListTablePanel();
        m_pnlRanking.setName(getQualifiedName(pnlMain, PNL_RANKING));
        m_pnlRanking.setAlignmentX(LEFT_ALIGNMENT);

        // The returned category list is copied into a new ArrayList, so the table gets its own
        // list while the Entry objects stay shared.
        List<Entry> entries = new ArrayList<Entry>(Ranking.getInstance().getRankingList().getRanking(m_category));
        m_pnlRanking.setEntries(entries);

        // Only a result that entered the list is highlighted, and m_rank is passed unchanged to
        // markEntry.
        if (m_rank != RankingList.NOT_ADDED) {
            m_pnlRanking.markEntry(m_rank);
        }

        m_btnClose = new JButton();
        m_btnClose.setName(getQualifiedName(pnlMain, BTN_CLOSE));
        m_btnClose.setAlignmentX(LEFT_ALIGNMENT);
        m_btnClose.setText(GameResources.getInstance().getMessage(MessageId.CLOSE));
        m_btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setVisible(false);
            }
        });
        // As the default button, the close button is also triggered by the Enter key.
        getRootPane().setDefaultButton(m_btnClose);

        // PAGE_AXIS stacks the children top to bottom in the order they are added, and their
        // common LEFT_ALIGNMENT lines them up on the left edge.
        pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));

        pnlMain.add(m_lblStats);
        pnlMain.add(m_pnlStats);
        pnlMain.add(m_lblRanking);
        pnlMain.add(m_pnlRanking);
        pnlMain.add(m_btnClose);

        return pnlMain;
    }

}
