/*
 * Hosts a game through the user interface as Ann, has a windowless guest Bob join, and sends one
 * chat line from each side. Every message panel of the frame and of the waiting dialog must show
 * both lines, in whichever order they arrive. The guest must also receive both, and Ann's input
 * field must be empty after sending.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.taltarex.sinkships.game.TestPlayer;
import ch.taltarex.sinkships.ui.dialog.NewGameDialog;
import ch.taltarex.sinkships.ui.panel.MessagePanel;

import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

public class ChatTest {

  @Test
  public void chatReachesEveryPlayersMessageList() throws Exception {
    JFrame frame = UiDriver.mainFrame();
    NewGameDialog waiting = UiDriver.createGame(frame, "Ann");
    TestPlayer guest = TestPlayer.guest("Bob");

    MessagePanel chat = UiDriver.all(waiting.getContentPane(), MessagePanel.class).get(0);
    UiDriver.later(() -> chat.getTxtMessage().setText("hello"));
    UiDriver.click(chat.getBtnSendMessage());
    guest.getBattle().sendText("welcome");

    List<MessagePanel> panels = UiDriver.all(frame.getContentPane(), MessagePanel.class);
    // The waiting dialog's panel is added to those found in the frame, so all of them are checked.
    panels.add(chat);
    for (MessagePanel panel : panels) {
      UiDriver.waitFor(() -> panel.getTeaMessages().getText().equals("<Ann> hello\n<Bob> welcome\n")
          || panel.getTeaMessages().getText().equals("<Bob> welcome\n<Ann> hello\n"), "both lines");
    }
    UiDriver.waitFor(() -> guest.getTexts().size() == 2, "both lines at the guest");
    assertEquals(true, guest.getTexts().contains("<Ann> hello"));
    // Sending clears the input field.
    assertEquals("", chat.getTxtMessage().getText());
  }
}
