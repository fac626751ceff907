/*
 * Shows the current players under a localized label, in a display-only JTable backed by a
 * PlayerModel. The table is filled only by playerListChanged events from the UIController, whose
 * listener the constructor registers. Each new list is handed to the model's setPlayers on the
 * event dispatch thread.
 */
package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.model.PlayerModel;
import ch.taltarex.sinkships.ui.renderer.PlayerTableCellRenderer;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.Component;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PlayerTablePanel extends AbstractPanel {

	private static final long serialVersionUID = -4881918520323971650L;

	private static final String TABPLAYERS_NAME = "TABLE";
	private static final String PNLMAIN_NAME = "PLAYERS_TABLE";
	public static final String LBLPLAYERS_NAME = "PLAYERS_LBL";

	private JTable m_tabPlayers;
	private PlayerModel m_model;

	public PlayerTablePanel() {

		setName(PNLMAIN_NAME);

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		m_model = new PlayerModel();

		JLabel lblPlayers = new JLabel();
		lblPlayers.setAlignmentX(Component.LEFT_ALIGNMENT);
		lblPlayers.setName(getQualifiedName(LBLPLAYERS_NAME));
		lblPlayers.setText(GameResources.getInstance().getMessage(
				SinkShipMessageId.PLAYER));

		// The JTable creates its columns from the model, so getColumn(0) works only if PlayerModel
		// reports at least one column.
		m_tabPlayers = new JTable(m_model);
		m_tabPlayers.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_tabPlayers.setName(getQualifiedName(TABPLAYERS_NAME));
		m_tabPlayers.getColumnModel().getColumn(0).setCellRenderer(
				new PlayerTableCellRenderer());

		// A disabled table takes no clicks for selection or editing, so it only displays.
		m_tabPlayers.setEnabled(false);
		m_tabPlayers.setShowHorizontalLines(false);
		m_tabPlayers.setShowVerticalLines(false);

		// The table is added without a JScrollPane, and JTable installs its header only inside
		// one, so no column header is shown.
		add(lblPlayers);
		add(m_tabPlayers);

		// Establish link between UIController and panel (MVC pattern)
		UIController.getInstance().addGameEventListener(new GameEventAdapter() {

			public void playerListChanged(List<Player> players) {
				// Final local so the Runnable can capture it; the model is updated on the event
				// dispatch thread.
				final List<Player> locPlayer = players;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						m_model.setPlayers(locPlayer);
					}
				});
			}

		});

	}

}
