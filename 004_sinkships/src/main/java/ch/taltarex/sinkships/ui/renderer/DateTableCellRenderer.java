package ch.taltarex.sinkships.ui.renderer;

import java.text.DateFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a date with its time, in the short form of the default locale.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  protected void setValue(Object value) {
    setText(value == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(value));
  }
}
