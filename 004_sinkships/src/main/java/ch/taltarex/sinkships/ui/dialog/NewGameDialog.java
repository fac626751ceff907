/*
 * Lets players gather for a new game before it starts. A host gets extra controls: a game type
 * combo box, a start button and a button that adds a computer opponent; other players see only the
 * player table, the message panel, cancel and help. A listener registered with UIController in the
 * constructor keeps the start and add-computer buttons in step with the player list, and hides the
 * dialog when sendField fires. Cancel ends the game through UIController before hiding the dialog,
 * while start passes the chosen GameType to UIController.startGame.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.ai.ComputerOpponent;
import ch.taltarex.sinkships.ai.NameGenerator;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.ui.help.HelpButton;
import ch.taltarex.sinkships.ui.help.HelpConstants;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.panel.MessagePanel;
import ch.taltarex.sinkships.ui.panel.PlayerTablePanel;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class NewGameDialog extends AbstractDialog
{
  private static final long serialVersionUID = -3411056063998034937L;

  public static final String PANEL_NAME = "NEWGAME";
  public static final String PNL_TOP = "TOP_PNL";
  public static final String BTN_START = "START_BTN";
  public static final String BTN_ADDCOMPUTER = "ADDCOMPUTER_BTN";
  public static final String BTN_CANCEL = "CANCEL_BTN";
  public static final String PNL_GAMETYPE = "GAMETYPE_PNL";
  public static final String CB_GAMETYPE = "GAMETYPE_CB";
  public static final String LBL_GAMETYPE = "GAMETYPE_LBL";
  public static final String PNL_PLAYERS = "PLAYERS_PNL";
  public static final String PNL_MESSAGES = "MESSAGE_PNL";
  public static final String PNL_BUTTONS = "BUTTONS_PNL";

  public JButton m_btnStartGame;
  public JButton m_btnAddComputer;
  public JButton m_btnCancel;
  private HelpButton m_btnHelp;
  private JLabel m_lblGameTypes;
  private JComboBox m_cbGameTypes;
  private PlayerTablePanel m_pnlPlayers;
  private MessagePanel m_pnlMessages;
  private JPanel m_pnlButtons;
  private JPanel m_pnlTop;
  private JPanel m_pnlGameType;

  private boolean m_isHost;

  public NewGameDialog(JFrame frame, boolean isHost) throws HeadlessException
  {
    super(frame);

    // m_isHost must be set before createPanel, which uses it to decide whether the host-only
    // controls are built at all.
    m_isHost = isHost;

    setTitle(GameResources.getInstance().getMessage(MessageId.CREATE_GAME));

    add(createPanel());

    // playerListChanged recomputes which host buttons are enabled, and sendField hides the dialog
    // once play moves on.
    UIController.getInstance().addGameEventListener(new GameEventAdapter()
    {
      @Override
      public void playerListChanged(List<Player> players)
      {
        checkNumberOfPlayers();
      }

      @Override
      public void sendField()
      {
        setVisible(false);
      }
    });

    scaleComponents();

    pack();
  }

  /**
   * Both buttons are created only for a host, so the null check turns this method into a no-op on
   * a non-host dialog.
   */
  private void checkNumberOfPlayers()
  {
    if (m_btnAddComputer != null && m_btnStartGame != null)
    {
      // invokeLater queues the button updates on the Swing event thread, whatever thread calls
      // this method.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          // Adding computers is disabled once UIController reports the game full and enabled again
          // as soon as it is not.
          if (UIController.getInstance().isGameFull())
          {
            m_btnAddComputer.setEnabled(false);
          } else
          {
            m_btnAddComputer.setEnabled(true);
          }

          // check if game startable (not only host is in game)
          if (UIController.getInstance().getAllPlayers().size() <= 1)
          {
            m_btnStartGame.setEnabled(false);
          } else
          {
            m_btnStartGame.setEnabled(true);
          }
        }
      });
    }
  }

  private JPanel createPanel()
  {
    JPanel pnlMain = new JPanel();
    pnlMain.setName(PANEL_NAME);

    m_pnlPlayers = new PlayerTablePanel();
    m_pnlPlayers.setName(getQualifiedName(pnlMain, PNL_PLAYERS));
    m_pnlPlayers.setAlignmentY(TOP_ALIGNMENT);

    m_pnlMessages = new MessagePanel();
    m_pnlMessages.setAlignmentX(LEFT_ALIGNMENT);
    m_pnlMessages.setName(getQualifiedName(pnlMain, PNL_MESSAGES));

    if (m_isHost)
    {
      m_pnlGameType = new JPanel();
      m_pnlGameType.setName(getQualifiedName(pnlMain, PNL_GAMETYPE));
      m_pnlGameType.setLayout(new BoxLayout(m_pnlGameType, BoxLayout.LINE_AXIS));
      m_pnlGameType.setAlignmentX(LEFT_ALIGNMENT);

      // The combo box holds every GameType constant with the first one selected, so the cast in
      // the start listener always sees a GameType.
      m_cbGameTypes = new JComboBox(GameType.values());
      m_cbGameTypes.setName(getQualifiedName(pnlMain, CB_GAMETYPE));

      m_lblGameTypes = new JLabel();
      m_lblGameTypes.setName(getQualifiedName(pnlMain, LBL_GAMETYPE));
      m_lblGameTypes.setText(GameResources.getInstance().getMessage(SinkShipMessageId.GAMETYPE));
      m_pnlGameType.add(m_lblGameTypes);
      m_pnlGameType.add(m_cbGameTypes);

      m_btnStartGame = new JButton();
      m_btnStartGame.setName(getQualifiedName(pnlMain, BTN_START));
      m_btnStartGame.setText(GameResources.getInstance().getMessage(MessageId.START_GAME));
      m_btnStartGame.setAlignmentX(LEFT_ALIGNMENT);
      m_btnStartGame.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          try
          {
            // A failed start shows the GameException with this dialog as its parent, and the
            // dialog stays open so the host can try again.
            UIController.getInstance().startGame((GameType) m_cbGameTypes.getSelectedItem());
          }
          catch (GameException e1)
          {
            UIHelper.getInstance().displayException(NewGameDialog.this, e1);
          }
        }
      });

      m_btnAddComputer = new JButton();
      m_btnAddComputer.setName(getQualifiedName(pnlMain, BTN_ADDCOMPUTER));
      m_btnAddComputer.setText(GameResources.getInstance().getMessage(SinkShipMessageId.ADD_COMPUTER));
      m_btnAddComputer.setAlignmentX(LEFT_ALIGNMENT);
      m_btnAddComputer.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          try
          {
            // Each click creates a new ComputerOpponent with a random alias and makes it join the
            // game.
            ComputerOpponent opponent = new ComputerOpponent();
            opponent.setAlias(NameGenerator.getRandomName());
            opponent.joinGame();
            // The button states are refreshed here directly, in addition to any playerListChanged
            // event the join may cause.
            checkNumberOfPlayers();
          }
          catch (GameException e1)
          {
            UIHelper.getInstance().displayException(NewGameDialog.this, e1);
          }
        }
      });

    }

    m_btnCancel = new JButton();
    m_btnCancel.setName(getQualifiedName(pnlMain, BTN_CANCEL));
    m_btnCancel.setText(GameResources.getInstance().getMessage(MessageId.CANCEL));
    m_btnCancel.setAlignmentX(LEFT_ALIGNMENT);
    m_btnCancel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        // The game is ended before the dialog hides, so cancelling leaves no game behind for this
        // player.
        UIController.getInstance().endGame();
        setVisible(false);
      }
    });

    // create help button
    m_btnHelp = new HelpButton(HelpConstants.START_GAME);

    m_pnlButtons = new JPanel();
    // The top alignment matches the players table. In the horizontal top panel both columns
    // therefore start at the top.
    m_pnlButtons.setAlignmentY(TOP_ALIGNMENT);
    m_pnlButtons.setAlignmentX(LEFT_ALIGNMENT);
    m_pnlButtons.setName(getQualifiedName(pnlMain, PNL_BUTTONS));
    m_pnlButtons.setLayout(new BoxLayout(m_pnlButtons, BoxLayout.PAGE_AXIS));

    // The host-only controls sit above cancel and help, in the order game type, start, add
    // computer.
    if (m_isHost)
    {
      m_pnlButtons.add(m_pnlGameType);
      m_pnlButtons.add(m_btnStartGame);
      m_pnlButtons.add(m_btnAddComputer);
    }

    m_pnlButtons.add(m_btnCancel);
    m_pnlButtons.add(m_btnHelp);

    // pnlMain stacks the top row over the message panel, and the top row places the player table
    // to the left of the button column.
    pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));

    m_pnlTop = new JPanel();
    m_pnlTop.setName(getQualifiedName(pnlMain, PNL_TOP));
    m_pnlTop.setAlignmentX(LEFT_ALIGNMENT);
    m_pnlTop.setLayout(new BoxLayout(m_pnlTop, BoxLayout.LINE_AXIS));
    m_pnlTop.add(m_pnlPlayers);
    m_pnlTop.add(m_pnlButtons);
    pnlMain.add(m_pnlTop);
    pnlMain.add(m_pnlMessages);

    return pnlMain;
  }
}
