package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.net.messages.MessageHelper;
import ch.taltarex.sinkships.ui.action.CreateGameAction;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.dialog.ConnectDialog;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.panel.GamePanel;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the game's windows in the tests: the main frame as BattleShip builds it, behind the
 * licence check, and the dialogs the actions open.
 */
public class UiDriver {

  /**
   * Prepares the program as BattleShip.main does and builds its frame with the game panel.
   */
  public static JFrame mainFrame() throws Exception {
    MessageHelper.registerMessages();
    UIHelper.getInstance();
    AtomicReference<JFrame> frame = new AtomicReference<JFrame>();
    SwingUtilities.invokeAndWait(() -> {
      JFrame f = new JFrame();
      f.add(new GamePanel(f));
      f.pack();
      f.setVisible(true);
      frame.set(f);
    });
    return frame.get();
  }

  /**
   * Runs a step on the Swing event thread without waiting for it, since it may open a modal
   * dialog.
   */
  public static void later(Runnable step) {
    SwingUtilities.invokeLater(step);
  }

  public static void click(AbstractButton button) {
    later(button::doClick);
  }

  public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, "waited in vain for " + what);
      Thread.sleep(20);
    }
  }

  /**
   * Waits until a window of this type is showing.
   */
  public static <T extends Window> T window(Class<T> type) throws InterruptedException {
    List<T> found = new ArrayList<T>();
    waitFor(() -> {
      for (Window window : Window.getWindows()) {
        if (type.isInstance(window) && window.isShowing()) {
          found.add(type.cast(window));
          return true;
        }
      }
      return false;
    }, type.getSimpleName());
    return found.get(0);
  }

  /**
   * Waits for a message dialog and returns it.
   */
  public static JOptionPane message() throws InterruptedException {
    List<JOptionPane> panes = new ArrayList<JOptionPane>();
    waitFor(() -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          panes.addAll(all((JDialog) window, JOptionPane.class));
        }
      }
      return !panes.isEmpty();
    }, "a message");
    return panes.get(0);
  }

  /**
   * Waits for a message dialog, closes it and returns its text.
   */
  public static String closeMessage() throws InterruptedException {
    JOptionPane pane = message();
    later(() -> SwingUtilities.getWindowAncestor(pane).setVisible(false));
    waitFor(() -> !pane.isShowing(), "the message to close");
    return String.valueOf(pane.getMessage());
  }

  /**
   * Creates a game through Game > Create game; returns the waiting dialog.
   */
  public static NewGameDialog createGame(JFrame frame, String alias) throws InterruptedException {
    CreateGameAction create = new CreateGameAction(frame);
    later(() -> create.actionPerformed(null));
    ConnectDialog connect = window(ConnectDialog.class);
    later(() -> named(connect, "CONNECT.ALIAS_TXT", JTextField.class).setText(alias));
    click(named(connect, "CONNECT.OK_BTN", JButton.class));
    return window(NewGameDialog.class);
  }

  /**
   * Creates a game, adds computer opponents and starts it; returns the build dialog that opens.
   */
  public static BuildBattleFieldDialog hostGame(JFrame frame, String alias, int computers, GameType type)
      throws InterruptedException {
    NewGameDialog waiting = createGame(frame, alias);
    for (int i = 0; i < computers; i++) {
      int players = UIController.getInstance().getAllPlayers().size();
      click(named(waiting, "NEWGAME.ADDCOMPUTER_BTN", JButton.class));
      waitFor(() -> UIController.getInstance().getAllPlayers().size() == players + 1, "a computer opponent");
    }
    later(() -> named(waiting, "NEWGAME.GAMETYPE_CB", JComboBox.class).setSelectedItem(type));
    JButton start = named(waiting, "NEWGAME.START_BTN", JButton.class);
    waitFor(start::isEnabled, "Start");
    click(start);
    return window(BuildBattleFieldDialog.class);
  }

  /**
   * Finds a component by its name.
   */
  public static <T extends Component> T named(Container root, String name, Class<T> type) {
    for (T component : all(root, type)) {
      if (name.equals(component.getName())) {
        return component;
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " named " + name);
  }

  public static <T> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : root.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, type));
      }
    }
    return found;
  }
}
