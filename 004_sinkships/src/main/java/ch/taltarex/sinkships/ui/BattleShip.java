/*
 * Builds and shows the game's main window, then checks the license before play can start. The
 * constructor sets up the frame, creates the action objects, builds the menu bar from them, scales
 * the frame's components, adds the game panel, enables the help key, packs and shows the frame,
 * and finally runs checkLicense. The license check can end the process with status 1 through
 * System.exit after showing an error dialog over the frame. main registers the network messages
 * and initialises the UI helper before constructing the window.
 */
package ch.taltarex.sinkships.ui;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.easylicense.LicenseException;
import ch.taltarex.easylicense.LicenseExpiredException;
import ch.taltarex.easylicense.LicenseNotFoundException;
import ch.taltarex.easylicense.demo.DemoLicense;
import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.games.common.ui.UIComponentInitializer;
import ch.taltarex.sinkships.BattleShipLicense;
import ch.taltarex.sinkships.net.messages.MessageHelper;
import ch.taltarex.sinkships.ui.action.CreateGameAction;
import ch.taltarex.sinkships.ui.action.ExitAction;
import ch.taltarex.sinkships.ui.action.HelpAction;
import ch.taltarex.sinkships.ui.action.JoinGameAction;
import ch.taltarex.sinkships.ui.action.ShowAboutAction;
import ch.taltarex.sinkships.ui.action.ShowRankingAction;
import ch.taltarex.sinkships.ui.help.HelpSystem;
import ch.taltarex.sinkships.ui.panel.GamePanel;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * The main window of the Battleship game.
 */
public class BattleShip
{
   /** the file that holds the demo license. */
   private static final String DEMOLICENSE_FILE = "lib/tomracommongui.jar";

   /**
    * the exit action.
    */
   private Action m_acExit;

   /**
    * the create game action.
    */
   private Action m_acCreateGame;
   /**
    * the join game action.
    */
   private Action m_acJoinGame;
   /**
    * the show ranking action.
    */
   private Action m_acShowRanking;
   /**
    * the about action.
    */
   private Action m_acAbout;
   /**
    * the help action.
    */
   private Action m_acHelp;
   /**
    * the main frame.
    */
   private JFrame m_frame;
   /**
    * access to the resources.
    */
   private GameResources m_resource = GameResources.getInstance();
   /**
    * logger.
    */
   private static Logger s_log = Logger.getLogger(BattleShip.class);

   /**
    * Constructs the battleship game.
    */
   public BattleShip()
   {
      m_frame = new JFrame();
      // Closing the window ends the JVM, so the close button needs no separate exit handling.
      m_frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      m_frame.setResizable(false);
      m_frame.setTitle(GameResources.getInstance().getMessage(MessageId.FRAME_TITLE));
      // A missing or unreadable icon is only logged at debug level, and the window still opens
      // without an icon.
      try
      {
         m_frame.setIconImage(GameResources.getInstance().getImage(SinkShipImageId.FRAME_ICON));
      }
      catch (IOException e1)
      {
         s_log.debug(new TextExceptionFormater().formatThrowable(e1));
      }

      // The actions must exist before createMenuBar runs, because the menus add the m_ac fields
      // directly; with the order swapped the menus would receive null actions.
      createActions();
      m_frame.setJMenuBar(createMenuBar());
      // Scaling runs after the menu bar is attached and before the main panel is added.
      scaleComponents();
      m_frame.add(createMainPanel());

      try
      {
         HelpSystem.getInstance().enableHelpKey(m_frame.getRootPane());
      }
      catch (GameException e)
      {
         // A failure to set up help is reported in a dialog but does not stop startup.
         UIHelper.getInstance().displayException(m_frame, e);
      }
      m_frame.pack();
      m_frame.setVisible(true);

      // The license check runs only after the frame is visible, so its dialogs have a shown parent
      // window.
      checkLicense();
   }

   /**
    * Checks if the license is ok.
    */
   private void checkLicense()
   {
      try
      {
         // Only the side effect matters here: getInstance throws when the full license cannot be
         // accepted, and a normal return means play continues with it.
         BattleShipLicense.getInstance();
      }
      catch (LicenseExpiredException e)
      {
         showError(SinkShipMessageId.LICENSE_EXPIRED);
         System.exit(1);
      }
      catch (LicenseNotFoundException e)
      {
         // no full license, fall back to the demo license
         try
         {
            // Without a full license, the demo license file is resolved against the working
            // directory, and the remaining tries returned by checkLizense are shown to the user;
            // for example, a result of 3 is passed as the text "3".
            File f = new File(DEMOLICENSE_FILE);
            System.out.println(f.getAbsolutePath());
            DemoLicense lic = new DemoLicense(f);
            int tries = lic.checkLizense();
            showMessage(SinkShipMessageId.LICENSE_TRIES_REMAINING, String.valueOf(tries));
         }
         catch (LicenseExpiredException e1)
         {
            // An expired demo ends the program with status 1 after the dialog, and any other demo
            // license problem is reported as not found.
            showError(SinkShipMessageId.LICENSE_EXPIRED);
            System.exit(1);
         }
         catch (LicenseException e2)
         {
            showError(SinkShipMessageId.LICENSE_NOT_FOUND);
            System.exit(1);
         }
      }
      catch (Throwable e)
      {
         // Any other failure of the full license check, including runtime errors, is treated as an
         // invalid license.
         showError(SinkShipMessageId.LICENSE_INVALID);
         System.exit(1);
      }
   }

   /**
    * shows an error message to the user.
    * 
    * @param msg the message.
    */
   private void showError(SinkShipMessageId msg)
   {
      UIHelper.getInstance().displayError(m_frame, msg);
   }
   
   /**
    * shows a message to the user.
    * 
    * @param msg the message.
    * @param parameter parameter of the message
    */
   private void showMessage(SinkShipMessageId msg, String parameter)
   {
      UIHelper.getInstance().displayMessage(m_frame, msg, Arrays.asList(parameter));
   }   

   /**
    * Creates the menu bar.
    * 
    * @return the menu bar.
    */
   private JMenuBar createMenuBar()
   {
      JMenu mnFile = new JMenu();
      mnFile.setText(m_resource.getMessage(MessageId.MNU_FILE));
      // Each mnemonic is the first character of its localized message, so an empty message would
      // throw StringIndexOutOfBoundsException here.
      mnFile.setMnemonic(m_resource.getMessage(SinkShipMessageId.MNU_FILE_MNEMONIC).charAt(0));
      mnFile.add(m_acExit);

      JMenu mnGame = new JMenu();
      mnGame.setText(m_resource.getMessage(MessageId.MNU_GAME));
      mnGame.setMnemonic(m_resource.getMessage(SinkShipMessageId.MNU_GAME_MNEMONIC).charAt(0));
      mnGame.add(m_acCreateGame);
      mnGame.add(m_acJoinGame);
      mnGame.addSeparator();
      mnGame.add(m_acShowRanking);

      JMenu mnHelp = new JMenu();
      mnHelp.setText(m_resource.getMessage(SinkShipMessageId.HELP));
      mnHelp.setMnemonic(m_resource.getMessage(SinkShipMessageId.MNU_HELP_MNEMONIC).charAt(0));
      mnHelp.add(m_acHelp);
      mnHelp.setIcon(null);
      mnHelp.addSeparator();
      mnHelp.add(m_acAbout);

      JMenuBar menuBar = new JMenuBar();
      menuBar.add(mnFile);
      menuBar.add(mnGame);
      menuBar.add(mnHelp);

      return menuBar;
   }

   /**
    * Creates the actions.
    */
   private void createActions()
   {
      m_acExit = new ExitAction();
      m_acCreateGame = new CreateGameAction(m_frame);
      m_acJoinGame = new JoinGameAction(m_frame);
      m_acShowRanking = new ShowRankingAction(m_frame);
      m_acAbout = new ShowAboutAction(m_frame);
      m_acHelp = new HelpAction(m_frame);
   }

   /**
    * Creates the main panel.
    * 
    * @return the main panel.
    */
   private Component createMainPanel()
   {
      JPanel pnlMain = new JPanel();
      pnlMain.setLayout(new BorderLayout());

      pnlMain.add(BorderLayout.CENTER, new GamePanel(m_frame));

      return pnlMain;
   }

   /**
    * The main routine.
    * 
    * @param args command line arguments (not used).
    */
   public static void main(String[] args)
   {
      // The network messages are registered and the UIHelper singleton is created before any
      // window is built.
      MessageHelper.registerMessages();
      UIHelper.getInstance();
      new BattleShip();
   }

   /**
    * Scales all components on the frame.
    */
   private void scaleComponents()
   {
      UIComponentInitializer initializer = new UIComponentInitializer();
      // The scaler and property values come from the UIHelper singleton, and initAllComponents
      // applies them to the frame as it stands at this moment.
      initializer.setScaler(UIHelper.getInstance().getScaler());
      initializer.setProperties(UIHelper.getInstance().getResources().getProperties());
      initializer.initAllComponents(m_frame);
   }

}
