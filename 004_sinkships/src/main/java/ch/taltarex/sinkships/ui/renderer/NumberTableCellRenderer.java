/*
 * Keeps the default table cell rendering and changes only the horizontal alignment, which the
 * constructor sets to right once for this renderer.
 */
package ch.taltarex.sinkships.ui.renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers right-aligned.
 */
public class NumberTableCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  public NumberTableCellRenderer() {
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
}
