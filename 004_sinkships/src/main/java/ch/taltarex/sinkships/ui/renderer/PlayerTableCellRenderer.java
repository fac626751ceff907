/*
 * Renders a table cell holding a Player as a label with an image: computer players get the
 * computer image and message as tooltip, all others the human ones. If loading the image throws an
 * IOException, the image id is shown as text instead.
 */
package ch.taltarex.sinkships.ui.renderer;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * show an image for a player type (human or ai)
 *
 */
public class PlayerTableCellRenderer extends DefaultTableCellRenderer{
  private static final long serialVersionUID = -5370015227304357967L;
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
    // The value must be a non-null Player; any other value fails the cast or the isComputer call.
    Player p = (Player)value;    
    GameResources res = GameResources.getInstance();
    ResourceIdentifier imgId = null;
    String tooltip = null;
    if(p.isComputer()){
      imgId = SinkShipImageId.COMPUTER;
      tooltip = res.getMessage(SinkShipMessageId.COMPUTER);
    }else{
      imgId = SinkShipImageId.HUMAN;
      tooltip = res.getMessage(SinkShipMessageId.HUMAN);
    }
    // A fresh label is built each call, so isSelected and hasFocus have no effect on the look.
    JLabel lbl = new JLabel();      
    try{
      BufferedImage img = res.getImage(imgId);
      lbl.setIcon(new ImageIcon(img));
    }catch(IOException exc){
      //in case we have no image, use a text as fallback
      lbl.setText(imgId.getId());
    }        
    
    // The tooltip is set in both the image case and the text fallback.
    lbl.setToolTipText(tooltip);
    return lbl;
  }

}
