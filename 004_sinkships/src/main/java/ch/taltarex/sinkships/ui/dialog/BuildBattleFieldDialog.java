/*
 * Lets the player place ships on their own battle field, either by dragging ship images from a
 * palette onto a BattleFieldPanel or by filling the field at random, and then sends the finished
 * field. A press on the palette picks a ship size and orientation and records where the image was
 * grabbed. mouseDragged turns the cursor into an image position in main-panel coordinates, which
 * the field panel and the main panel's paint both use. mouseReleased maps that position to a field
 * cell and adds the ship to the player's BattleField. refresh follows every change to the field,
 * so that used-up sizes leave the palette and Start is enabled only once the field is full.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.grid.Grid;
import ch.taltarex.games.common.grid.GridCell;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.Orientation;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.Ship;
import ch.taltarex.sinkships.ui.help.HelpButton;
import ch.taltarex.sinkships.ui.help.HelpConstants;
import ch.taltarex.sinkships.ui.panel.BattleFieldMarkMode;
import ch.taltarex.sinkships.ui.panel.BattleFieldPanel;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Sink Ships. Dialog to build the own battle field.
 */
public class BuildBattleFieldDialog extends AbstractDialog implements
		MouseMotionListener, MouseListener {
	private static final long serialVersionUID = -3411056063998034937L;

	public static final String PANEL_NAME = "BUILD_FIELD";

	public static final String LBL_HINT_NAME = "BUILDHINT_LBL";

	public static final String PNL_BUTTONS_NAME = "BUTTONS_PNL";

	public static final String PNL_SHIPS_NAME = "SHIPS_PNL";

	public static final String BTN_RANDOM_NAME = "RANDOM_BTN";

	public static final String BTN_CLEAR_NAME = "CLEAR_BTN";

	public static final String BTN_START_NAME = "START_BTN";

	private static Logger s_log = Logger
			.getLogger(BuildBattleFieldDialog.class);

	private BattleFieldPanel m_pnlField;

	private JPanel m_pnlShips;

	private JPanel m_pnlButtons;

	private JLabel m_lblHint;

	private JButton m_btnRandom;

	private JButton m_btnClear;

	private JButton m_btnStart;

	private HelpButton m_btnHelp;

	private Player m_player;

	/**
	 * Ship being dragged; set by a press on a valid palette entry and cleared on release, and
	 * while it is null mouseDragged and mouseReleased do nothing.
	 */
	private Ship m_currentShip;

	/**
	 * Distance from the top-left corner of the grabbed image to the press point, so the image
	 * keeps its place relative to the cursor while dragging.
	 */
	private Point m_dragAndDropOffset;

	/**
	 * Top-left corner of the dragged image in main-panel coordinates; it stays null until the
	 * first drag event, so a press and release without movement adds no ship.
	 */
	private Point m_currentShipPoint;

	/**
	 * Constructor.
	 * 
	 * @param frame
	 *            the frame to use for modality
	 * @throws HeadlessException
	 *             in case of headless (no output) environment
	 */
	public BuildBattleFieldDialog(JFrame frame, Player player)
			throws HeadlessException {
		super(frame);
		m_player = player;
		setTitle(GameResources.getInstance().getMessage(
				SinkShipMessageId.BUILD_FIELD));
		// The content is built first so that pack can size the dialog to it.
		add(createPanel());
		scaleComponents();
		pack();
	}

	private JPanel createPanel() {
		JPanel pnlMain = new JPanel() {
			private static final long serialVersionUID = 2825425769562788974L;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				if (s_log.isDebugEnabled()) {
					s_log.debug("painting main");
				}
				// Drawn after super.paint so that the dragged ship floats above the field and the
				// palette; the position comes from mouseDragged.
				if (m_currentShip != null && m_currentShipPoint != null) {
					BufferedImage img = UIHelper.getInstance().getShipImage(
							m_currentShip.getOrientation(),
							m_currentShip.getSize());
					g.drawImage(img, m_currentShipPoint.x, m_currentShipPoint.y, BuildBattleFieldDialog.this);
				}

			}

		};
		pnlMain.setName(PANEL_NAME);
		m_pnlField = new BattleFieldPanel();
		m_pnlField.setPlayer(m_player);
		m_pnlField.setAlignmentY(Component.TOP_ALIGNMENT);
		m_pnlField.setMarkMode(BattleFieldMarkMode.SHIP);
		m_pnlField.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
			}

		});
		m_pnlShips = createShipPanel();
		m_pnlShips.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_pnlShips.setName(getQualifiedName(pnlMain, PNL_SHIPS_NAME));
		m_pnlButtons = new JPanel();
		m_pnlButtons
				.setName(getQualifiedName(pnlMain, PNL_BUTTONS_NAME));
		m_pnlButtons.setLayout(new BoxLayout(m_pnlButtons, BoxLayout.PAGE_AXIS));
		m_pnlButtons.setAlignmentY(Component.TOP_ALIGNMENT);
		m_lblHint = new JLabel(GameResources.getInstance().getMessage(
				SinkShipMessageId.BUID_FIELD_HINT));
		m_lblHint.setName(getQualifiedName(pnlMain, LBL_HINT_NAME));
		m_lblHint.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnRandom = new JButton(GameResources.getInstance().getMessage(
				SinkShipMessageId.RANDOM));
		m_btnRandom.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnRandom.setName(getQualifiedName(pnlMain, BTN_RANDOM_NAME));
		m_btnRandom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Replaces the player's whole field with a random one; refresh then hides the
					// palette entries and enables Start.
					m_pnlField.getPlayer().setBattleField(
							BattleField.createRandomField());
					refresh();
				} catch (GameException e1) {
					UIHelper.getInstance().displayException(
							BuildBattleFieldDialog.this, e1);
				}
			}
		});
		m_btnClear = new JButton(GameResources.getInstance().getMessage(
				SinkShipMessageId.REMOVE_SHIPS));
		m_btnClear.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnClear.setName(getQualifiedName(pnlMain, BTN_CLEAR_NAME));
		m_btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After clearing, refresh shows every palette entry again and disables Start.
				m_pnlField.getPlayer().getBattleField().clearField();
				refresh();
			}
		});
		
		m_btnStart = new JButton(GameResources.getInstance().getMessage(
				SinkShipMessageId.START_GAME));
		m_btnStart.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnStart.setName(getQualifiedName(pnlMain, BTN_START_NAME));
		m_btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden only if sendMyField succeeds; on a GameException it stays
				// open and the error is displayed.
				if (m_pnlField.getPlayer().getBattleField().isFull()) {
					try {
						UIController.getInstance().sendMyField();
						BuildBattleFieldDialog.this.setVisible(false);
					} catch (GameException e1) {
						UIHelper.getInstance().displayException(
								BuildBattleFieldDialog.this, e1);
					}
				}
			}
		});
		m_btnHelp = new HelpButton(HelpConstants.BUILD_FIELD);
		m_btnHelp.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		m_pnlButtons.add(m_pnlShips);
		m_pnlButtons.add(m_lblHint);
		m_pnlButtons.add(m_btnRandom);
		m_pnlButtons.add(m_btnClear);
		m_pnlButtons.add(m_btnStart);
		m_pnlButtons.add(m_btnHelp);
		
		// Called once the Start button and ship panel exist, to set Start's initial enabled state
		// from the player's current field.
		refresh();
		
		// The dialog listens on the palette so that drags and the release that begin there reach
		// it; Swing keeps delivering these to the pressed component, with points relative to it,
		// even when the cursor is over the field.
		m_pnlShips.addMouseMotionListener(this);
		m_pnlShips.addMouseListener(this);
		
		pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.LINE_AXIS));
		pnlMain.setAlignmentY(Component.TOP_ALIGNMENT);
		pnlMain.add(m_pnlField);
		pnlMain.add(m_pnlButtons);
		return pnlMain;
	}

	private JPanel createShipPanel() {
		JPanel pnlShips = new JPanel() {
			private static final long serialVersionUID = 0L;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				UIHelper helper = UIHelper.getInstance();
				// The width of the vertical four-cell image is used as one cell width, and the
				// palette is laid out on that cell spacing.
				int cellWidth = helper.getShipImage(Orientation.VERTICAL, 4)
						.getWidth();
				
				// Each size that is still available is drawn vertically along the top, one cell
				// apart, and sizes 4 to 2 are also drawn horizontally, each one row lower; a size
				// disappears once allShipsOfSizeAreSet reports it fully placed.
				Orientation o = Orientation.VERTICAL;
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(4)) {
					g.drawImage(helper.getShipImage(o,
							4), 0, 0, BuildBattleFieldDialog.this);
				}
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(3)) {
					g.drawImage(helper.getShipImage(o,
							3), 1 * cellWidth, 0, BuildBattleFieldDialog.this);
				}
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(2)) {
					g.drawImage(helper.getShipImage(o,
							2), 2 * cellWidth, 0, BuildBattleFieldDialog.this);
				}
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(1)) {
					g.drawImage(
							helper.getShipImage(o, 1),
							3 * cellWidth, 0, BuildBattleFieldDialog.this);

				}

				o = Orientation.HORIZONTAL;
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(4)) {
					g.drawImage(
							helper.getShipImage(o, 4),
							(1) * cellWidth, 3 * cellWidth, BuildBattleFieldDialog.this);

				}
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(3)) {
					g.drawImage(
							helper.getShipImage(o, 3),
							(2) * cellWidth, 2 * cellWidth, BuildBattleFieldDialog.this);
				}
				if (!m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(2)) {
					g.drawImage(
							helper.getShipImage(o, 2),
							(3) * cellWidth, 1 * cellWidth, BuildBattleFieldDialog.this);
				}
			}
		};

		pnlShips.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				try {
					// The press is mapped to a cell of a 4-by-5 Grid stretched over the palette's
					// current size. The rules are tested in order and the first match wins, so any
					// press in column 0 gives a vertical 4 before the row-0 test is reached.
					// Example: column 2, row 1 fails the first three tests and matches the fourth,
					// giving a horizontal 3.
					m_currentShip = new Ship();
					GridCell shipStart = null;
					Dimension dim = new Dimension(m_pnlShips.getWidth(),
							m_pnlShips.getHeight());
					Grid grid = new Grid(4, 5, dim);
					GridCell c = grid.getCell(e.getPoint());
					if (c.getColumn() == 0) { // first column
						m_currentShip.setSize(4);
						m_currentShip.setOrientation(Orientation.VERTICAL);
						shipStart = new GridCell(3, 0);
					} else if (c.getRow() == 0 && c.getColumn() > 0) {
						m_currentShip.setSize(4);
						m_currentShip.setOrientation(Orientation.HORIZONTAL);
						shipStart = new GridCell(0, 1);
					} else if (c.getColumn() == 1 && c.getRow() > 0) {
						m_currentShip.setSize(3);
						m_currentShip.setOrientation(Orientation.VERTICAL);
						shipStart = new GridCell(3, 1);
					} else if (c.getColumn() >= 2 && c.getRow() == 1) {
						m_currentShip.setSize(3);
						m_currentShip.setOrientation(Orientation.HORIZONTAL);
						shipStart = new GridCell(1, 2);
					} else if (c.getColumn() == 2 && c.getRow() > 1) {
						m_currentShip.setSize(2);
						m_currentShip.setOrientation(Orientation.VERTICAL);
						shipStart = new GridCell(3, 2);
					} else if (c.getColumn() >= 3 && c.getRow() == 2) {
						m_currentShip.setSize(2);
						m_currentShip.setOrientation(Orientation.HORIZONTAL);
						shipStart = new GridCell(2, 3);
					} else if (c.getColumn() == 3 && c.getRow() == 3) {
						m_currentShip.setSize(1);
						m_currentShip.setOrientation(Orientation.VERTICAL);
						shipStart = new GridCell(3, 3);
					} else {
						// A cell that matches no rule drops the selection, so the following drag
						// and release are ignored.
						m_currentShip = null;
						return;
					}
					
					// A size that is already fully placed cannot be picked up again.
					if (!shipSizeOk(m_currentShip.getSize())) {
						m_currentShip = null;
						return;
					}

					// The offset is the press point minus the top-left of shipStart's rectangle.
					// Example: a press at (50,30) with the rectangle at (40,0) gives an offset of
					// (10,30).
					Rectangle topLeft = grid.getRectangle(shipStart);
					m_dragAndDropOffset = new Point();
					m_dragAndDropOffset.x = e.getPoint().x - topLeft.x;
					m_dragAndDropOffset.y = e.getPoint().y - topLeft.y;
					if (s_log.isDebugEnabled()) {
						s_log.debug("creating ship: " + m_currentShip.toString()
								+ " with offset " + m_dragAndDropOffset);
					}
				} catch (GameException e1) {
					UIHelper.getInstance().displayException(
							BuildBattleFieldDialog.this, e1);
				}

			}

			/**
			 * Checks if another ship of this size may still be placed.
			 * 
			 * @param i size of ship
			 * @return ship fits or not
			 */
			private boolean shipSizeOk(int i) {
				return !m_pnlField.getPlayer().getBattleField()
						.allShipsOfSizeAreSet(i);
			}

		});
		return pnlShips;
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) {
		if (m_currentShip != null) {
			// The point is relative to the palette. Subtracting the grab offset gives the image
			// corner, and adding the parent's location moves it into main-panel space. Example:
			// point (25,40), offset (10,30) and parent at (300,0) give (315,10).
			m_currentShipPoint = e.getPoint();
			m_currentShipPoint.x -= m_dragAndDropOffset.x;
			m_currentShipPoint.y -= m_dragAndDropOffset.y;
			m_currentShipPoint.x += m_pnlShips.getParent().getLocation().x;
			m_currentShipPoint.y += m_pnlShips.getParent().getLocation().y;
			m_pnlField.setCurrentBuildShip(m_currentShip);
			m_pnlField.setCurrentBuildShipPosition(m_currentShipPoint);
			// Repainting the dialog makes the main panel's paint redraw the floating image at its
			// new position.
			this.repaint();
			if (s_log.isDebugEnabled()) {
				s_log.debug("point: " + e.getPoint() + " offset: " + m_dragAndDropOffset + " shiploc: " + m_pnlShips.getParent().getLocation());
				s_log.debug("moved ship to " + m_currentShipPoint + " in "
						+ ((Component) e.getSource()).getName());
			}
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {

	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) {

	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {

	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
		if (m_currentShip != null && m_currentShipPoint != null) {
			try {
				// The main-panel point is looked up in the field's grid; a null cell means no ship
				// is added, but the drag state is still reset below.
				GridCell cell = m_pnlField.getGrid().getCell(m_currentShipPoint);
				if (cell != null) {
					// The position is stored as x = column and y = row.
					m_currentShip.setPosition(new Point(cell.getColumn(), cell.getRow()));
					if (s_log.isDebugEnabled()) {
						s_log.debug("adding ship " + m_currentShip);
					}
					// A GameException from addShip is shown to the user, and the ship is
					// discarded.
					m_pnlField.getPlayer().getBattleField().addShip(m_currentShip);
				}	
			} catch (GameException e1) {
				UIHelper.getInstance().displayException(
						this, e1);
			}
			// This reset runs whether or not the ship was added, so the next press starts fresh;
			// refresh then updates the palette and the Start button.
			m_pnlField.setCurrentBuildShip(null);
			m_currentShip = null;
			m_currentShipPoint = null;
			m_dragAndDropOffset = null;
			this.repaint();
			refresh();
		}
	}
		
	/**
	 * Refresh own ui.
	 */
	private void refresh() {
		m_pnlShips.repaint();
		// The null checks let refresh run before a player or field is present, and in that case
		// Start stays disabled.
		if (m_pnlField.getPlayer() != null && m_pnlField.getPlayer().getBattleField() != null
				&& m_pnlField.getPlayer().getBattleField().isFull()) {
			m_btnStart.setEnabled(true);
		} else {
			m_btnStart.setEnabled(false);
		}
	}
	
}
