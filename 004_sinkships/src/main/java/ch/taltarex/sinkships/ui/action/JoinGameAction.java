/*
 * Joins a game hosted elsewhere. It asks for an alias and a host, ends any running game and
 * connects through Battle.join with the UI controller. It then shows the waiting dialog and, if
 * the controller is in REQUEST_FIELD afterwards, the field builder for the own player. Both
 * dialogs are built once in the constructor and reused on every invocation.
 */
package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.game.Battle;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.ConnectDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.state.UIState;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that joins an existing game.
 */
public class JoinGameAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = -3448310542315169885L;

   /**
    * dialog that prompts for the alias and the host to use.
    */
   private ConnectDialog m_connectDlg;
   
   /**
    * dialog that waits for any connection.
    */
   private NewGameDialog m_newGameDlg;
   
   /**
    * dialog that allows to build the battlefield.
    */
   private BuildBattleFieldDialog m_buildFieldDlg;
   
   /**
    * The main frame. For modal dialogs.
    */
   private JFrame m_frame;
      

   /**
    * Creates the action.
    * 
    * @param frame the main frame. 
    */
   public JoinGameAction(JFrame frame)
   {
      m_frame = frame;
      m_connectDlg = new ConnectDialog(m_frame, false);
      m_newGameDlg = new NewGameDialog(m_frame, false);
   }

   /*
    * (non-Javadoc)
    * @see
    * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      UIController controller = UIController.getInstance();
      try
      {
         m_connectDlg.setVisible(true);
         // A cancelled connect dialog returns before the old game is ended.
         if (m_connectDlg.isCanceled())
         {
            return;
         }
         controller.endGame();

         String alias = m_connectDlg.getAlias();
         String host = m_connectDlg.getHost();
         
         // A busy cursor covers the connect. It is reset right after Battle.join returns, and also
         // in the catch block, so a failed join does not leave the frame busy.
         UIHelper.getInstance().showBusyCursor(m_frame);
         Battle battle = Battle.join(alias, false, host, controller);
         controller.setBattle(battle);
         UIHelper.getInstance().showIdleCursor(m_frame);
         // After the waiting dialog closes, the controller state decides whether the player is
         // asked to build a field; any other state ends the action.
         m_newGameDlg.setVisible(true);
         if (UIState.REQUEST_FIELD.equals(controller.getState()))
         {
            m_buildFieldDlg = new BuildBattleFieldDialog(m_frame, battle.getOwnPlayer());
            m_buildFieldDlg.setVisible(true);
         }         
      }
      catch (GameException e1)
      {
         UIHelper.getInstance().showIdleCursor(m_frame);
         // The error dialog has no parent window, and the cursor was reset first so the dialog
         // does not appear over a busy frame.
         UIHelper.getInstance().displayException(null, e1);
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
      // There is no image, so the base constructor adds no icon.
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
      return SinkShipMessageId.MNU_JOIN_GAME_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      return SinkShipMessageId.JOIN_GAME;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      // The tooltip text comes from its own message, separate from the name.
      return SinkShipMessageId.JOIN_GAME_TOOLIP;
   }

}
