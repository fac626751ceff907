package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.grid.Grid;
import ch.taltarex.games.common.grid.GridCell;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.Ship;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Shows the battlefield of a player: its ships and the state of each cell. It observes the player,
 * which passes on every change of its field. Cell column is x and row is y of the BattleField,
 * row 0 at the bottom.
 */
public class BattleFieldPanel extends JPanel implements Observer {

	private static final long serialVersionUID = 1L;

	/**
	 * Component name; its size is read under this name.
	 */
	public static final String PANEL_NAME = "BATTLEFIELD";

	private static final Color MARK_COLOR = Color.YELLOW;

	private Player m_player;
	private BattleFieldMarkMode m_markMode = BattleFieldMarkMode.SHIP;
	private Ship m_currentBuildShip;
	private Point m_currentBuildShipPosition;
	private Point m_mousePosition;

	public BattleFieldPanel() {
		setName(PANEL_NAME);
		MouseAdapter mouseTracker = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				m_mousePosition = e.getPoint();
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				m_mousePosition = null;
				repaint();
			}
		};
		addMouseListener(mouseTracker);
		addMouseMotionListener(mouseTracker);
	}

	public Player getPlayer() {
		return m_player;
	}

	public void setPlayer(Player player) {
		if (m_player != null) {
			m_player.deleteObserver(this);
		}
		m_player = player;
		if (m_player != null) {
			m_player.addObserver(this);
		}
		repaint();
	}

	/**
	 * @return a 10 by 10 grid over the current size of the panel
	 */
	public Grid getGrid() {
		return new Grid(BattleField.MAX_GRID + 1, BattleField.MAX_GRID + 1, new Dimension(getWidth(), getHeight()));
	}

	public void setMarkMode(BattleFieldMarkMode markMode) {
		m_markMode = markMode;
	}

	/**
	 * @param ship the ship being dragged onto the field, null for none
	 */
	public void setCurrentBuildShip(Ship ship) {
		m_currentBuildShip = ship;
		repaint();
	}

	/**
	 * @param position the top left corner of the dragged ship, in the coordinates of this panel
	 */
	public void setCurrentBuildShipPosition(Point position) {
		m_currentBuildShipPosition = position;
		repaint();
	}

	/**
	 * Repaints on every change of the player or its field.
	 */
	public void update(Observable o, Object arg) {
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		UIHelper helper = UIHelper.getInstance();
		g.drawImage(helper.getBufferedImage(SinkShipImageId.BATTLEFIELD), 0, 0, getWidth(), getHeight(), this);
		if (m_player == null || m_player.getBattleField() == null) {
			return;
		}
		Grid grid = getGrid();
		BattleField field = m_player.getBattleField();
		for (Ship ship : field.getShips()) {
			Rectangle area = grid.getRectangleForTopLeft(new GridCell(ship.getPosition().y, ship.getPosition().x),
					ship.getShipArea());
			g.drawImage(helper.getShipImage(ship.getOrientation(), ship.getSize()), area.x, area.y, area.width,
					area.height, this);
		}
		for (int x = 0; x <= BattleField.MAX_GRID; x++) {
			for (int y = 0; y <= BattleField.MAX_GRID; y++) {
				SinkShipImageId image = getImage(field, x, y);
				if (image != null) {
					Rectangle cell = grid.getRectangle(new GridCell(y, x));
					g.drawImage(helper.getBufferedImage(image), cell.x, cell.y, cell.width, cell.height, this);
				}
			}
		}
		g.setColor(MARK_COLOR);
		if (BattleFieldMarkMode.SHIP.equals(m_markMode) && m_currentBuildShip != null
				&& m_currentBuildShipPosition != null) {
			GridCell cell = grid.getCell(m_currentBuildShipPosition);
			if (cell != null) {
				drawMark(g, grid.getRectangleForTopLeft(cell, m_currentBuildShip.getShipArea()));
			}
		}
		if (BattleFieldMarkMode.SHOT.equals(m_markMode) && m_mousePosition != null) {
			GridCell cell = grid.getCell(m_mousePosition);
			if (cell != null) {
				drawMark(g, grid.getRectangleForCenter(cell, UIController.getInstance().getCurrentShot().getShotArea()));
			}
		}
	}

	private static SinkShipImageId getImage(BattleField field, int x, int y) {
		switch (field.getCellState(x, y)) {
		case HIT:
			return SinkShipImageId.HIT;
		case MISSED:
			return SinkShipImageId.MISSED;
		case DESTROYED:
			return SinkShipImageId.DESTROYED;
		case SONARECHO:
			return SinkShipImageId.SONARECHO;
		default:
			return null;
		}
	}

	private static void drawMark(Graphics g, Rectangle area) {
		g.drawRect(area.x, area.y, area.width - 1, area.height - 1);
		g.drawRect(area.x + 1, area.y + 1, area.width - 3, area.height - 3);
	}
}
