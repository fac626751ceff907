/*
 * Menu action that opens the ranking dialog over the frame given at construction. A new
 * RankingDialog is created on each invocation, so no dialog is kept between openings. The mnemonic
 * and image are specific to this game.
 */
package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.ui.dialog.RankingDialog;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that shows the ranking.
 */
public class ShowRankingAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = 4700196644264889573L;
   /**
    * the parent frame.
    */
   private JFrame m_frame;

   /**
    * Creates the action.
    * 
    * @param frame
    *           frame to use as parent
    */
   public ShowRankingAction(JFrame frame)
   {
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

      // The frame passed to the constructor is the parent of every dialog opened here.
      RankingDialog dlg = new RankingDialog(m_frame);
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
      // This is non-null, so the base constructor adds the ranking image as the small icon.
      return SinkShipImageId.RANKING;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getMnemonicKey()
    */
   protected ResourceIdentifier getMnemonicKey()
   {
      return SinkShipMessageId.MNU_RANKING_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      // The name and tooltip come from MessageId in the shared game resources, not from
      // SinkShipMessageId.
      return MessageId.RANKING;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      return MessageId.RANKING_TOOLTIP;
   }
}
