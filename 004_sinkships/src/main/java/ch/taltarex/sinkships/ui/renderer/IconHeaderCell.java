package ch.taltarex.sinkships.ui.renderer;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * A header cell which shows and icon instead of a text (e.g. for the statistics table).
 * The lower case column name is used as image id and, with a prefix, as message key
 * for the tooltip.
 *
 */
public class IconHeaderCell extends HeaderCell{  
  private static final long serialVersionUID = -5265529033164789121L;
  /**
   * the message resource key prefix to find the tooltip
   */
  private static final String MSG_PREFIX = "ICONHEAD";


  /**
   * A header cell with the default alignment.
   */
  public IconHeaderCell() {}

  /**
   * The constructor for a header cell.
   * @param align the alignment to use
   */
  public IconHeaderCell(int align) {
    super(align);
  }
  
  

  public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column){        
    JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The lower-cased column name is the image id and part of the tooltip key. For example, "Hits"
    // gives image "hits" and message "iconhead.hits".
    String columnName = table.getColumnName(column).toLowerCase();
    // A new icon is built from the image each time the header is painted.
    Icon  icon = new ImageIcon(UIHelper.getInstance().getBufferedImage(new ImageId(columnName)));
    lbl.setIcon(icon);    
    // Clears the column name that the superclass set as text, so only the icon shows.
    lbl.setText("");
    lbl.setToolTipText(GameResources.getInstance().getMessage((MSG_PREFIX + "." + columnName).toLowerCase()));    
    return lbl;
  }
  
  /**
   * Wraps a column name so it can be passed where a ResourceIdentifier is expected.
   */
  private class ImageId implements ResourceIdentifier{
    private String m_id;    
    /**
     * @param id the id of the image.
     */
    private ImageId(String id) {      
      m_id = id;
    }
    
    public String getId() {      
      return m_id;
    }    
  }
  
}
