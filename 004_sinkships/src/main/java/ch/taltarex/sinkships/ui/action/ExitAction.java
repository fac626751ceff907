/*
 * Menu action that ends the current game through the UI controller and then terminates the JVM
 * with status 0; it shows the exit image and reuses the exit label as its tooltip.
 */
package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.event.ActionEvent;

/**
 * Action that exits the game.
 */
public class ExitAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = 944068487899895593L;

   /*
    * (non-Javadoc)
    * 
    * @see
    * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      // The game is ended first because System.exit on the next line does not return.
      UIController.getInstance().endGame();
      System.exit(0);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getImage()
    */
   protected SinkShipImageId getImage()
   {
      // This is non-null, so the base constructor sets it as the small icon.
      return SinkShipImageId.EXIT;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getMnemonicKey()
    */
   protected ResourceIdentifier getMnemonicKey()
   {
      return SinkShipMessageId.MNU_EXIT_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      return SinkShipMessageId.MNU_EXIT;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      // This is the same message as the name, so the tooltip repeats the menu label.
      return SinkShipMessageId.MNU_EXIT;
   }

}
