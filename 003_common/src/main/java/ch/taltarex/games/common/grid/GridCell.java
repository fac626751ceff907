package ch.taltarex.games.common.grid;

/**
 * A cell of a Grid, given by its row (0 at the bottom) and its column.
 */
public class GridCell {
  private int m_row;
  private int m_column;

  public GridCell() {
    super();
  }

  public GridCell(int row, int column) {
    super();
    m_row = row;
    m_column = column;
  }

  public int getColumn() {
    return m_column;
  }

  public int getRow() {
    return m_row;
  }

  public void setColumn(int column) {
    m_column = column;
  }

  public void setRow(int row) {
    m_row = row;
  }

  @Override
  public String toString() {
    return "cell " + m_row + "/" + m_column;
  }
}
