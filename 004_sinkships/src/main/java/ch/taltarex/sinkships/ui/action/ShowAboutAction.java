package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.dialog.AboutDialog;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that shows the about dialog.
 */
public class ShowAboutAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = -5042526745759966222L;
   
   /**
    * the main frame (required for some dialogs).
    */
   private JFrame m_frame;
   
   /**
    * Creates the action.
    * 
    * @param frame the main frame. 
    */
   public ShowAboutAction(JFrame frame)
   {
      // The frame is kept only as the parent of the about dialog.
      m_frame = frame;
      
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      // A new dialog is built on every invocation; nothing is kept between calls.
      AboutDialog dlg = new AboutDialog(m_frame);
      dlg.setVisible(true);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getImage()
    */
   protected SinkShipImageId getImage()
   {
      // No icon for this action.
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getMnemonicKey()
    */
   protected ResourceIdentifier getMnemonicKey()
   {
      return SinkShipMessageId.MNU_ABOUT_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      return SinkShipMessageId.MNU_ABOUT;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      // The tooltip reuses the menu text.
      return SinkShipMessageId.MNU_ABOUT;
   }
}
