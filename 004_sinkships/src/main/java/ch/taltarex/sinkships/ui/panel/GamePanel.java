/*
 * Builds the game screen: a row of battlefields, a status label, and below them the shot type and
 * chat on the left and the statistics on the right. A GameEventAdapter registered with
 * UIController rebuilds the fields when the player list changes. It turns the shot request, shot
 * result, statistics and game-over events into animations on GameAnimationQueue. A click on an
 * opponent's field sends a shot at the cell under the mouse. m_fieldPanels holds the current
 * fields, so they can be detached from their players before being replaced.
 */
package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.grid.GridCell;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.ui.animation.GameAnimationQueue;
import ch.taltarex.sinkships.ui.animation.GameOverAnimation;
import ch.taltarex.sinkships.ui.animation.ShotAnimation;
import ch.taltarex.sinkships.ui.animation.ShotRequestAnimation;
import ch.taltarex.sinkships.ui.animation.StatisticsDisplayAnimation;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The game screen: the own field and one field per opponent, the shot type, the statistics, the
 * chat and a status line. The events of the game are played one after the other through the
 * GameAnimationQueue.
 */
public class GamePanel extends AbstractPanel {

	private static final long serialVersionUID = 1L;

	public static final String PNLMAIN_NAME = "GAME";
	public static final String PNLFIELDS_NAME = "FIELDS_PNL";
	public static final String PNLBOTTOM_NAME = "BOTTOM_PNL";
	public static final String LBLSTATUS_NAME = "STATUS_LBL";

	private JFrame m_frame;
	private JPanel m_pnlFields;
	/**
	 * The fields currently shown, own first, kept so that createFields can stop them observing
	 * their players.
	 */
	private List<BattleFieldPanel> m_fieldPanels = new ArrayList<BattleFieldPanel>();
	private StatisticsPanel m_pnlStatistics;
	private JLabel m_lblStatus;

	public GamePanel(JFrame frame) {
		m_frame = frame;
		setName(PNLMAIN_NAME);

		m_pnlFields = new JPanel();
		m_pnlFields.setName(getQualifiedName(PNLFIELDS_NAME));
		m_pnlFields.setLayout(new BoxLayout(m_pnlFields, BoxLayout.LINE_AXIS));
		m_pnlFields.setAlignmentX(Component.LEFT_ALIGNMENT);

		m_lblStatus = new JLabel(" ");
		m_lblStatus.setName(getQualifiedName(LBLSTATUS_NAME));
		m_lblStatus.setAlignmentX(Component.LEFT_ALIGNMENT);

		// the chat takes the height the statistics leave below the shot type
		ShotTypeSelectionPanel pnlShotType = new ShotTypeSelectionPanel();
		pnlShotType.setAlignmentX(Component.LEFT_ALIGNMENT);
		MessagePanel pnlMessages = new MessagePanel();
		pnlMessages.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel pnlLeft = new JPanel();
		pnlLeft.setLayout(new BoxLayout(pnlLeft, BoxLayout.PAGE_AXIS));
		pnlLeft.setAlignmentY(Component.TOP_ALIGNMENT);
		pnlLeft.add(pnlShotType);
		pnlLeft.add(pnlMessages);
		m_pnlStatistics = new StatisticsPanel();
		m_pnlStatistics.setAlignmentY(Component.TOP_ALIGNMENT);

		JPanel pnlBottom = new JPanel();
		pnlBottom.setName(getQualifiedName(PNLBOTTOM_NAME));
		pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.LINE_AXIS));
		pnlBottom.setAlignmentX(Component.LEFT_ALIGNMENT);
		pnlBottom.add(pnlLeft);
		pnlBottom.add(m_pnlStatistics);

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(m_pnlFields);
		add(m_lblStatus);
		add(pnlBottom);
		// Scales the fixed components first. createFields scales m_pnlFields again, each time it
		// adds new fields.
		UIHelper.getInstance().scaleComponents(this);
		// Until a player list arrives, only the own field is shown.
		createFields(new ArrayList<Player>());

		// Listener calls come from network threads. The player-list change touches Swing directly,
		// so it is moved to the event thread; the other events only queue animations.
		UIController.getInstance().addGameEventListener(new GameEventAdapter() {
			public void playerListChanged(final List<Player> players) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						createFields(players);
						// Packs the frame so the window grows or shrinks with the number of
						// fields.
						m_frame.pack();
					}
				});
			}

			public void sendShot() {
				GameAnimationQueue.getInstance().addAnimation(new ShotRequestAnimation(m_lblStatus));
			}

			public void shotResult(Shot shot) {
				// The shot is animated on the target player's field. If no player has the target
				// id, nothing is queued.
				for (Player player : UIController.getInstance().getAllPlayers()) {
					if (player.getPlayerId() == shot.getTargetPlayer()) {
						GameAnimationQueue.getInstance().addAnimation(
								new ShotAnimation(shot, player.getBattleField(), m_lblStatus));
					}
				}
			}

			public void statsRecieved(Statistics stats) {
				GameAnimationQueue.getInstance().addAnimation(new StatisticsDisplayAnimation(m_pnlStatistics, stats));
			}

			public void gameOver() {
				GameAnimationQueue.getInstance().addAnimation(new GameOverAnimation(m_frame));
			}
		});
	}

	/**
	 * Builds the own field, then one field per opponent, on which a click shoots at the cell.
	 */
	private void createFields(List<Player> players) {
		// Detaches the old fields from their players; otherwise the removed panels would stay
		// observers and keep repainting.
		for (BattleFieldPanel panel : m_fieldPanels) {
			panel.setPlayer(null);
		}
		m_fieldPanels.clear();
		m_pnlFields.removeAll();
		Player myself = UIController.getInstance().getMyself();
		// The own field always comes first and marks the ship being built. If myself is null, it
		// shows an empty field with a blank title.
		addField(myself, BattleFieldMarkMode.SHIP);
		for (Player player : players) {
			// The own player is skipped by id. Without myself, every player in the list gets an
			// opponent field.
			if (myself == null || player.getPlayerId() != myself.getPlayerId()) {
				BattleFieldPanel panel = addField(player, BattleFieldMarkMode.SHOT);
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						// The source is the clicked field itself, so one listener type serves
						// every opponent panel.
						shoot((BattleFieldPanel) e.getSource(), e.getPoint());
					}
				});
			}
		}
		// The new panels get their sizes from the properties before the layout is redone.
		UIHelper.getInstance().scaleComponents(m_pnlFields);
		m_pnlFields.revalidate();
		m_pnlFields.repaint();
	}

	private BattleFieldPanel addField(Player player, BattleFieldMarkMode markMode) {
		BattleFieldPanel panel = new BattleFieldPanel();
		panel.setPlayer(player);
		panel.setMarkMode(markMode);
		JPanel titled = new JPanel();
		titled.setLayout(new BoxLayout(titled, BoxLayout.PAGE_AXIS));
		// The title border shows the alias; a null player gets a single space as its title.
		titled.setBorder(BorderFactory.createTitledBorder(player == null ? " " : player.getAlias()));
		titled.setAlignmentY(Component.TOP_ALIGNMENT);
		titled.add(panel);
		m_pnlFields.add(titled);
		m_fieldPanels.add(panel);
		return panel;
	}

	/**
	 * Sends a shot at the clicked cell; UIController sends it only while a shot is requested.
	 */
	private void shoot(BattleFieldPanel panel, Point point) {
		// getCell gives null for a point outside the grid, and a field without a player cannot be
		// shot at.
		GridCell cell = panel.getGrid().getCell(point);
		if (cell != null && panel.getPlayer() != null) {
			try {
				// A grid cell is (row, column), while the battlefield point is (x, y), so column
				// becomes x and row becomes y.
				UIController.getInstance().sendShot(panel.getPlayer(), new Point(cell.getColumn(), cell.getRow()));
			} catch (GameException e) {
				UIHelper.getInstance().displayException(this, e);
			}
		}
	}
}
