/*
 * Menu action that opens the help system at the topic id main. If the help system fails with a
 * GameException, the error is shown in a dialog over the frame passed to the constructor. Its
 * label, tooltip and mnemonic all come from help messages, and it carries the help image as its
 * icon.
 */
package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.help.HelpSystem;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that shows the help.
 */
public class HelpAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = 944068487899895593L;

   /** to know who called us. */
   private JFrame m_main;

   /**
    * Creates the action.
    * 
    * @param main the main frame.
    */
   public HelpAction(JFrame main)
   {
      // The frame is kept only as the parent for error dialogs.
      m_main = main;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent evt)
   {
      try
      {
         // HelpSystem is fetched on each invocation, and a failure to obtain it or to show the
         // topic lands in the catch below.
         HelpSystem.getInstance().showHelp("main");
      }
      catch (GameException e)
      {
         UIHelper.getInstance().displayException(m_main, e);
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getImage()
    */
   protected SinkShipImageId getImage()
   {
      return SinkShipImageId.HELP;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getMnemonicKey()
    */
   protected ResourceIdentifier getMnemonicKey()
   {
      // It shares its mnemonic with the Help menu in BattleShip, which reads the same message.
      return SinkShipMessageId.MNU_HELP_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      return SinkShipMessageId.HELP;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      return SinkShipMessageId.HELP;
   }

}
