package ch.taltarex.sinkships.ui.renderer;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.ui.UIUtilities;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A renderer for the header cells ofthe statistics table
 *
 */
public class HeaderCell extends DefaultTableCellRenderer{  
  private static final long serialVersionUID = -5265529033164789121L;
  
  /**
   * the text alignment for the header cell
   */
  private int m_align = SwingConstants.LEFT;
  
  /**
   * the background for the table header
   */
  public static String PROPERTY_TABLE_HEADER_BACKGROUND = "TABLE.HEADER.BACKGROUND.COLOR";
  
  private Color m_backgroundColor;
  
  /**
   * Constructs a new header cell
   * @param align the alignment of the text in the header cell
   */
  public HeaderCell(int align){
    m_align = align;
    // The background colour is read once per renderer instance, not on each paint.
    m_backgroundColor = UIUtilities.parseColorString(GameResources.getInstance().getProperty(PROPERTY_TABLE_HEADER_BACKGROUND));
  }  
  
  /**
   * Constructs a header cell with the default alignment (left)
   */
  public HeaderCell(){
    this(SwingConstants.LEFT);
  }
  
  /**
   * Returns the component which represents the value of a cell
   */  
  public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column){    
    // DefaultTableCellRenderer returns itself as the label, so one label serves all header cells.
    // Font, border and background must therefore be set again on every call.
    JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);    
    lbl.setHorizontalAlignment(m_align);    
    Font lblFont = UIHelper.getInstance().getComponentFont();
    // Same family and size as the component font, only bold.
    Font boldFont = new Font(lblFont.getName(),Font.BOLD, lblFont.getSize());
    lbl.setFont(boldFont);
    
    // Half the column margin on each side, with integer division: a margin of 4 gives 2, a margin
    // of 1 gives 0.
    int margin = table.getColumnModel().getColumnMargin() / 2;
    lbl.setBorder(BorderFactory.createEmptyBorder(margin,margin,margin,margin));
    lbl.setBackground(m_backgroundColor);
    return lbl;    
  }
  
}
