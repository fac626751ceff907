/*
 * Hosts a new game from the menu. It asks for an alias, ends any running game and creates a Battle
 * with the UI controller. It then waits in the new-game dialog and, if the controller is in
 * REQUEST_FIELD afterwards, opens the field builder for the own player. The connect and waiting
 * dialogs are created once and reused on each invocation, and a listener registered with the
 * controller hides the waiting dialog when the field is sent.
 */
package ch.taltarex.sinkships.ui.action;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.sinkships.game.Battle;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.ConnectDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.state.UIState;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Action that creates a new game.
 */
public class CreateGameAction extends AbstractSinkShipAction
{
   /**
    * generated version id.
    */
   private static final long serialVersionUID = -3448310542315169885L;

   /**
    * dialog that prompts for the alias to use.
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
   public CreateGameAction(JFrame frame)
   {
      m_frame = frame;
      m_connectDlg = new ConnectDialog(m_frame, true);
      m_newGameDlg = new NewGameDialog(m_frame, true);
      
      // The listener is registered once per action instance; the sendField event closes the
      // waiting dialog, so actionPerformed moves on to its state check.
      UIController.getInstance().addGameEventListener(new GameEventAdapter()
      {
         public void sendField()
         {
            if (m_newGameDlg != null)
            {
               m_newGameDlg.setVisible(false);
            }
         };
      });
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
         // Cancelling leaves any current game untouched.
         if (m_connectDlg.isCanceled())
         {
            return;
         }
         
         // end the old game
         controller.endGame();
         
         String alias = m_connectDlg.getAlias();
         Battle battle = Battle.create(alias, controller);
         controller.setBattle(battle);
         m_newGameDlg.setVisible(true);
         // The field builder opens only if the state is REQUEST_FIELD when the waiting dialog
         // closes; in any other state the action ends here.
         if (UIState.REQUEST_FIELD.equals(controller.getState()))
         {
            m_buildFieldDlg = new BuildBattleFieldDialog(m_frame, battle.getOwnPlayer());
            m_buildFieldDlg.setVisible(true);
         }
      }
      catch (GameException e1)
      {
         // Errors from ending, creating or waiting are shown with no parent window.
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
      // There is no icon, because the base constructor adds SMALL_ICON only for a non-null image.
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
      // The mnemonic is the first character of this message.
      return SinkShipMessageId.MNU_CREATE_GAME_MNEMONIC;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getName()
    */
   protected ResourceIdentifier getName()
   {
      return SinkShipMessageId.CREATE_GAME;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * ch.taltarex.sinkships.ui.action.AbstractSinkShipAction#getToolTip()
    */
   protected ResourceIdentifier getToolTip()
   {
      // The name and the tooltip use separate messages.
      return SinkShipMessageId.CREATE_GAME_TOOLTIP;
   }

}
