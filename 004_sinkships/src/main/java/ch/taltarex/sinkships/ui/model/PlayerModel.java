package ch.taltarex.sinkships.ui.model;

import ch.taltarex.sinkships.game.Player;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the players: column 0 holds the Player itself, drawn as human or computer, column 1
 * the alias.
 */
public class PlayerModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  private List<Player> m_players = new ArrayList<Player>();

  public void setPlayers(List<Player> players) {
    m_players = players;
    fireTableDataChanged();
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return m_players.size();
  }

  public Object getValueAt(int row, int column) {
    Player player = m_players.get(row);
    if (column == 0) {
      return player;
    }
    return player.getAlias();
  }
}
