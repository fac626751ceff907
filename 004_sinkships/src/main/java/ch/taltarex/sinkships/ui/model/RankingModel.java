/*
 * Table model of ranking entries, shown in the order of the list it is given: player, date and
 * points. The column headers are messages looked up in GameResources each time they are asked for.
 */
package ch.taltarex.sinkships.ui.model;

import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of ranking entries in rank order: player, date and points.
 */
public class RankingModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  private static final MessageId[] COLUMN_NAMES = { MessageId.PLAYER, MessageId.DATE, MessageId.POINTS };
  /**
   * The column classes follow the order of COLUMN_NAMES and let a JTable pick a renderer for dates
   * and numbers instead of plain text.
   */
  private static final Class<?>[] COLUMN_CLASSES = { String.class, Date.class, BigDecimal.class };

  private List<Entry> m_entries = new ArrayList<Entry>();

  /**
   * The given list itself is kept, not a copy; the fired event makes the table re-read the row
   * count and all cells.
   */
  public void setEntries(List<Entry> entries) {
    m_entries = entries;
    fireTableDataChanged();
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  @Override
  public String getColumnName(int column) {
    return GameResources.getInstance().getMessage(COLUMN_NAMES[column]);
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return COLUMN_CLASSES[column];
  }

  public int getRowCount() {
    return m_entries.size();
  }

  public Object getValueAt(int row, int column) {
    Entry entry = m_entries.get(row);
    switch (column) {
    case 0:
      return entry.getPlayer();
    case 1:
      return entry.getDate();
    // Every column other than 0 and 1, that is column 2, returns the points.
    default:
      return entry.getPoints();
    }
  }
}
