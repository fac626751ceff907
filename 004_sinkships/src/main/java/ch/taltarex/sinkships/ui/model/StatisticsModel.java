/*
 * Table model of statistics records: column 0 holds the player's alias, and columns 1 to 8 hold
 * Long counts in the order of COUNT_COLUMNS. The header of a count column is the name of its image
 * id, not a message, so the header renderer can show an icon for it.
 */
package ch.taltarex.sinkships.ui.model;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the statistics records: the alias, then one Long column per count. A count column is
 * named after the image of its header, which IconHeaderCell finds by the lower-cased name.
 */
public class StatisticsModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  /**
   * The order fixes the columns: 1 shots, 2 hits, 3 misses, 4 to 7 the destroyed counts and 8 the
   * points. getValueAt depends on this order.
   */
  private static final SinkShipImageId[] COUNT_COLUMNS = { SinkShipImageId.STAT_ICON_SHOT,
      SinkShipImageId.STAT_ICON_HIT, SinkShipImageId.STAT_ICON_MISS, SinkShipImageId.STAT_ICON_DESTROYED1,
      SinkShipImageId.STAT_ICON_DESTROYED2, SinkShipImageId.STAT_ICON_DESTROYED3,
      SinkShipImageId.STAT_ICON_DESTROYED4, SinkShipImageId.STAT_ICON_POINTS };

  private List<StatisticRecord> m_stats = new ArrayList<StatisticRecord>();

  public void setStats(List<StatisticRecord> stats) {
    m_stats = stats;
    fireTableDataChanged();
  }

  public int getColumnCount() {
    // Eight counts plus the alias column give 9 columns.
    return COUNT_COLUMNS.length + 1;
  }

  @Override
  public String getColumnName(int column) {
    if (column == 0) {
      return GameResources.getInstance().getMessage(MessageId.PLAYER);
    }
    // Column 1, for example, gets the header "STAT_ICON_SHOT".
    return COUNT_COLUMNS[column - 1].name();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return column == 0 ? String.class : Long.class;
  }

  public int getRowCount() {
    return m_stats.size();
  }

  public Object getValueAt(int row, int column) {
    StatisticRecord rec = m_stats.get(row);
    switch (column) {
    case 0:
      return rec.getPlayerAlias();
    case 1:
      return rec.getShots();
    case 2:
      return rec.getHits();
    case 3:
      return rec.getMisses();
    case 8:
      return rec.getPoints();
    default:
      // Columns 4 to 7 map to destroyed counts 1 to 4; column 5, for example, asks for
      // getDestroyed(2).
      return rec.getDestroyed(column - 3);
    }
  }
}
