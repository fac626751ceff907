/*
 * Tests Grid's mapping between pixel points and GridCells on a 10x10 grid over 100x100 pixels, so
 * each cell is 10 pixels wide. Row 0 is the bottom row, so rows count upward while pixel y counts
 * downward. It also checks rectangles for areas placed from a top-left cell or around a centre
 * cell.
 */
package ch.taltarex.games.common.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

public class GridTest {
  /**
   * JUnit builds a new instance for each test, so the insets set in one test do not carry over to
   * another.
   */
  private Grid m_grid = new Grid(10, 10, new Dimension(100, 100));

  @Test
  public void pixelsToCellsWithRowZeroAtTheBottom() {
    // y=95 falls in the bottom band of 90 to 99, which is row 0.
    GridCell bottomLeft = m_grid.getCell(new Point(5, 95));
    assertEquals(0, bottomLeft.getRow());
    assertEquals(0, bottomLeft.getColumn());
    GridCell topRight = m_grid.getCell(new Point(95, 5));
    assertEquals(9, topRight.getRow());
    assertEquals(9, topRight.getColumn());
    // x=105 lies outside the grid, so there is no cell.
    assertNull(m_grid.getCell(new Point(105, 5)));

    m_grid.setHInsets(10);
    m_grid.setVInsets(10);
    // Insets of 10 on each side leave 80 pixels, and 80/10 gives 8 per cell.
    assertEquals(8, m_grid.getCellWidth());
    // (19-10)/8 rounds down to 1, which is column 1.
    assertEquals(1, m_grid.getCell(new Point(19, 85)).getColumn());
    // x=5 falls inside the left inset, so there is no cell.
    assertNull(m_grid.getCell(new Point(5, 50)));
  }

  @Test
  public void cellsToRectangles() {
    // Row 0 is drawn at the bottom, at y=90.
    assertEquals(new Rectangle(0, 90, 10, 10), m_grid.getRectangle(new GridCell(0, 0)));
    assertEquals(new Rectangle(30, 0, 10, 10), m_grid.getRectangle(new GridCell(9, 3)));
    // Row 10 is past the last row, so there is no rectangle.
    assertNull(m_grid.getRectangle(new GridCell(10, 0)));
  }

  @Test
  public void areasFromTopLeftAndCentre() {
    // a vertical ship of four cells below the top left cell
    assertEquals(new Rectangle(0, 0, 10, 40), m_grid.getRectangleForTopLeft(new GridCell(9, 0), new Rectangle(0, 3)));
    // clamped at the right border
    assertEquals(new Rectangle(80, 50, 20, 10), m_grid.getRectangleForTopLeft(new GridCell(4, 8), new Rectangle(3, 0)));

    // An extent of 1 around (5,5) covers columns 4 to 6, giving x=40 and width 30. It covers rows
    // 4 to 6, and the top of row 6 is (9-6)*10 = 30.
    assertEquals(new Rectangle(40, 30, 30, 30), m_grid.getRectangleForCenter(new GridCell(5, 5), new Rectangle(1, 1)));
    // Around (0,0) the area is cut at the grid edge to columns 0 and 1 and rows 0 and 1, a 20x20
    // area at y=80.
    assertEquals(new Rectangle(0, 80, 20, 20), m_grid.getRectangleForCenter(new GridCell(0, 0), new Rectangle(1, 1)));
    // -1 runs to the right border, or up to the top row
    assertEquals(new Rectangle(20, 60, 80, 10), m_grid.getRectangleForCenter(new GridCell(3, 2), new Rectangle(-1, 0)));
    // The horizontal -1 gives columns 2 to 9, a width of 80. The vertical -1 gives rows 3 to 9,
    // seven rows with a height of 70 from y=0.
    assertEquals(new Rectangle(20, 0, 10, 70), m_grid.getRectangleForCenter(new GridCell(3, 2), new Rectangle(0, -1)));
  }
}
