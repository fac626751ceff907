package ch.taltarex.games.common.grid;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.log4j.Logger;

/**
 * Rows count upward from the bottom: row 0 is the lowest row on screen. getCell and getRectangle
 * both flip between cell rows and pixel y.
 */
public class Grid {
  private static Logger s_log = Logger.getLogger(Grid.class);

  private int m_rows;
  private int m_cols;
  private Dimension m_dimension;
  private int m_vInsets;
  private int m_hInsets;

  /**
   * Constructor with dimension
   *
   * @param dimension
   */
  public Grid(Dimension dimension) {
    super();
    m_dimension = dimension;

  }

  /**
   * Constructor with size
   *
   * @param rows
   * @param cols
   * @param dimension
   */
  public Grid(int rows, int cols, Dimension dimension) {
    super();
    m_rows = rows;
    m_cols = cols;
    m_dimension = dimension;
  }

  /**
   * Clamps a cell into the grid. With 0 rows or columns it yields -1.
   */
  private void adjustToBorder(GridCell cell) {
    if (cell.getColumn() < 0) {
      cell.setColumn(0);
    }
    if (cell.getColumn() >= m_cols) {
      cell.setColumn(m_cols - 1);
    }

    if (cell.getRow() < 0) {
      cell.setRow(0);
    }
    if (cell.getRow() >= m_rows) {
      cell.setRow(m_rows - 1);
    }
  }

  /**
   * Gets the rectangle for two points
   *
   * @param topLeft
   * @param bottomRight
   * @return
   */
  public Rectangle calucalteRectangle(GridCell topLeft, GridCell bottomRight) {
    // Both cells must lie inside the grid, since getRectangle returns null for cells outside it.
    Rectangle recTopLeft = this.getRectangle(topLeft);
    Rectangle recBottomRight = this.getRectangle(bottomRight);

    int x1 = recTopLeft.x;
    int y1 = recTopLeft.y;

    // Width and height run to the far edge of bottomRight. Example: 10px cells, topLeft x=0,
    // bottomRight x=20 gives width 30.
    int width = recBottomRight.x + recBottomRight.width - recTopLeft.x;
    int height = recBottomRight.y + recBottomRight.height - recTopLeft.y;

    Rectangle completeGrid = new Rectangle(x1, y1, width, height);

    return completeGrid;
  }

  /**
   * Gets the cell for a point
   *
   * @param p
   * @return
   */
  public GridCell getCell(Point p) {
    if (p == null) {
      return null;
    }
    // Points inside the insets give negative indexes and end up outside the grid. Example: height
    // 100, no insets, 10 rows, y=95 gives row 9, which the flip below turns into row 0.
    int row = (int) Math.floor((p.getY() - m_vInsets) / getCellHeight());
    int col = (int) Math.floor((p.getX() - m_hInsets) / getCellWidth());
    row = m_rows - 1 - row;

    if (s_log.isDebugEnabled()) {
      s_log.debug("Point " + p.toString() + " is in row/col: " + row + "/" + col);
    }

    if (this.isInGrid(row, col)) {
      return new GridCell(row, col);
    }

    return null;
  }

  /**
   * Gets the pixel-height of a cell
   *
   * @return
   */
  public int getCellHeight() {
    // The cast applies before dividing, so this is integer division and leftover pixels are
    // dropped. Example: (100 - 2*5) / 9 = 10. Zero rows throws ArithmeticException.
    return (int) (m_dimension.getHeight() - 2 * m_vInsets) / m_rows;
  }

  /**
   * Gets the pixel-width of a cell
   *
   * @return
   */
  public int getCellWidth() {
    return (int) (m_dimension.getWidth() - 2 * m_hInsets) / m_cols;
  }

  /**
   * Gets the number of columns
   *
   * @return
   */
  public int getCols() {
    return m_cols;
  }

  /**
   * Gets the dimension of the grid
   *
   * @return
   */
  public Dimension getDimension() {
    return m_dimension;
  }

  /**
   * Gets the horizontal insets of the grid
   *
   * @return
   */
  public int getHInsets() {
    return m_hInsets;
  }

  /**
   * Calculates the pixel-rectangle for a cell
   *
   * @param cell
   * @return
   */
  public Rectangle getRectangle(GridCell cell) {
    // Returns null for cells outside the grid.
    if (!this.isInGrid(cell.getRow(), cell.getColumn())) {
      return null;
    }

    Rectangle rec = new Rectangle();
    int cellWidth = this.getCellWidth();
    int cellHeight = this.getCellHeight();
    rec.setSize(cellWidth, cellHeight);
    int xPos = cell.getColumn() * cellWidth + m_hInsets;
    int yPos = cell.getRow() * cellHeight + m_vInsets;
    // Flips y so row 0 sits at the bottom. Example: height 100, no insets, cell height 10, row 0
    // gives y = 100 - 0 - 10 = 90.
    yPos = (int) m_dimension.getHeight() - yPos - this.getCellHeight();

    rec.setLocation(xPos, yPos);

    if (s_log.isDebugEnabled()) {
      s_log.debug(cell.toString() + " rec=" + rec.toString());
    }

    return rec;
  }

  /**
   * Gets the rectangle for a center with the dimension
   *
   * @param center
   * @param areaSize
   * @return
   */
  public Rectangle getRectangleForCenter(GridCell center, Rectangle areaSize) {
    // areaSize holds cell counts, not pixels. A width of -1 extends from the center column to the
    // last column. Otherwise a height of -1 spans from the top row down to the center row.
    // Example: center (5,5) with size 2x1 covers columns 3..7 and rows 6..4.
    GridCell topLeft = new GridCell();

    if (areaSize.width != -1 && areaSize.height != -1) {
      topLeft.setColumn(center.getColumn() - areaSize.width);
      topLeft.setRow(center.getRow() + areaSize.height);
    }
    else if (areaSize.width == -1) {
      topLeft.setColumn(center.getColumn());
      topLeft.setRow(center.getRow() + areaSize.height);
    }
    else {
      topLeft.setColumn(center.getColumn() - areaSize.width);
      topLeft.setRow(this.getRows() - 1);
    }

    this.adjustToBorder(topLeft);

    GridCell bottomRight = new GridCell();
    if (areaSize.width != -1 && areaSize.height != -1) {
      bottomRight.setColumn(center.getColumn() + areaSize.width);
      bottomRight.setRow(center.getRow() - areaSize.height);
    }
    else if (areaSize.width == -1) {
      bottomRight.setColumn((this.getCols() - 1));
      bottomRight.setRow(center.getRow() - areaSize.height);
    }
    else {
      bottomRight.setColumn(center.getColumn() + areaSize.width);
      bottomRight.setRow(center.getRow());
    }
    this.adjustToBorder(bottomRight);

    if (s_log.isDebugEnabled()) {
      s_log.debug("topleft: " + topLeft + " bottomRight: " + bottomRight);
    }
    return this.calucalteRectangle(topLeft, bottomRight);
  }

  /**
   * Calculates the pixel-rectangle for the top left cell and the size
   *
   * @param topLeft
   * @param areaSize
   * @return
   */
  public Rectangle getRectangleForTopLeft(GridCell topLeft, Rectangle areaSize) {

    // Only bottomRight is clamped, so topLeft must already be inside the grid.
    GridCell bottomRight = new GridCell();
    bottomRight.setColumn(topLeft.getColumn() + areaSize.width);
    bottomRight.setRow(topLeft.getRow() - areaSize.height);
    this.adjustToBorder(bottomRight);
    if (s_log.isDebugEnabled()) {
      s_log.debug("topleft: " + topLeft + " bottomRight: " + bottomRight);
    }
    return this.calucalteRectangle(topLeft, bottomRight);
  }

  /**
   * Gets the number of rows
   *
   * @return
   */
  public int getRows() {
    return m_rows;
  }

  /**
   * Gets the vertical insets of the grid
   *
   * @return
   */
  public int getVInsets() {
    return m_vInsets;
  }

  /**
   * Checks whether a row and a column are within the grid boundaries
   *
   * @param row
   * @param col
   * @return
   */
  public boolean isInGrid(int row, int col) {
    if (row < 0 || row >= m_rows) {
      return false;
    }
    if (col < 0 || col >= m_cols) {
      return false;
    }

    return true;
  }

  /**
   * Sets the number of columns
   *
   * @param cols
   */
  public void setCols(int cols) {
    this.m_cols = cols;
  }

  /**
   * Sets the dimension of the grid
   *
   * @param dimension
   */
  public void setDimension(Dimension dimension) {
    this.m_dimension = dimension;
  }

  /**
   * Sets the horizontal insets of the grid
   *
   * @param insets
   */
  public void setHInsets(int insets) {
    this.m_hInsets = insets;
  }

  /**
   * Sets the number of rows
   *
   * @param rows
   */
  public void setRows(int rows) {
    this.m_rows = rows;
  }

  /**
   * Sets the vertical insets of the grid
   *
   * @param insets
   */
  public void setVInsets(int insets) {
    this.m_vInsets = insets;
  }

}
