/*
 * Opens the dialog for building the own field in a game hosted from the main window, then sends
 * mouse events to the ship palette to drag ships onto the field. Cell sizes are read from the
 * panel sizes, because the drag targets are pixels. The test checks where an accepted ship lies
 * and that refused drops show the placement error. It then checks that the random and clear
 * buttons switch Start on and off. Finally it presses Start and waits until the server, run in
 * this process, asks for shots.
 */
package ch.taltarex.sinkships.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.BattleServer;
import ch.taltarex.sinkships.game.BattleState;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Orientation;
import ch.taltarex.sinkships.game.Ship;
import ch.taltarex.sinkships.ui.dialog.BuildBattleFieldDialog;
import ch.taltarex.sinkships.ui.panel.BattleFieldPanel;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

public class BuildFieldTest {

  /**
   * Drags the palette ship under the press point so that its top left lands on the field at the
   * given pixel.
   */
  private static void drag(JPanel palette, Point press, Point pressedCellCorner, Point target) {
    // The release point is the target moved by the press point's offset within its cell and back
    // by the palette parent's location. For the carrier below, the offset is (5,5).
    Point parent = palette.getParent().getLocation();
    int x = target.x - parent.x + press.x - pressedCellCorner.x;
    int y = target.y - parent.y + press.y - pressedCellCorner.y;
    // Press, drag and release are sent inside one task, so they reach the palette in this order
    // with nothing between them.
    UiDriver.later(() -> {
      palette.dispatchEvent(mouse(palette, MouseEvent.MOUSE_PRESSED, press.x, press.y));
      palette.dispatchEvent(mouse(palette, MouseEvent.MOUSE_DRAGGED, x, y));
      palette.dispatchEvent(mouse(palette, MouseEvent.MOUSE_RELEASED, x, y));
    });
  }

  private static MouseEvent mouse(JPanel source, int id, int x, int y) {
    // Left button pressed and held, click count one, no popup trigger.
    return new MouseEvent(source, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
        MouseEvent.BUTTON1);
  }

  @Test
  public void buildTheOwnField() throws Exception {
    BuildBattleFieldDialog dialog = UiDriver.hostGame(UiDriver.mainFrame(), "Ann", 1, GameType.CLASSIC);
    JPanel palette = UiDriver.named(dialog, "BUILD_FIELD.SHIPS_PNL", JPanel.class);
    BattleFieldPanel fieldPanel = UiDriver.all(dialog.getContentPane(), BattleFieldPanel.class).get(0);
    JButton start = UiDriver.named(dialog, "BUILD_FIELD.START_BTN", JButton.class);
    // palette and field share the cell size
    int width = fieldPanel.getWidth() / 10;
    // The field is ten cells in each direction, and the palette is five columns by four rows of
    // the same cell size.
    int height = fieldPanel.getHeight() / 10;
    assertEquals(width, palette.getWidth() / 5);
    assertEquals(height, palette.getHeight() / 4);

    // the vertical carrier of the palette's first column, to the top of the field's third column
    drag(palette, new Point(5, 5), new Point(0, 0), new Point(2 * width + 2, 2));
    UiDriver.waitFor(() -> fieldPanel.getPlayer().getBattleField().getShips().size() == 1, "the carrier");
    Ship carrier = fieldPanel.getPlayer().getBattleField().getShips().get(0);
    assertEquals(4, carrier.getSize());
    assertEquals(Orientation.VERTICAL, carrier.getOrientation());
    // The top row of the screen is y 9, and a vertical ship's position is its top cell.
    assertEquals(new Point(2, 9), carrier.getPosition());

    // The expected text is built from the same error code and resources, so the comparison holds
    // in any language.
    String refused = GameResources.getInstance().getMessage(GameException.create("SNK-0002"));
    // a vertical cruiser beside the carrier, then one reaching below the field
    drag(palette, new Point(width + 5, height + 5), new Point(width, 0), new Point(3 * width + 2, 2));
    // closeMessage returns the text of the message box it closes.
    assertEquals(refused, UiDriver.closeMessage());
    // Screen row 8 is y 1, so a vertical cruiser whose top lands there would run below y 0.
    drag(palette, new Point(width + 5, height + 5), new Point(width, 0), new Point(8 * width + 2, 8 * height + 2));
    assertEquals(refused, UiDriver.closeMessage());
    assertEquals(1, fieldPanel.getPlayer().getBattleField().getShips().size());
    // Start stays off until the field is full.
    assertFalse(start.isEnabled());

    UiDriver.click(UiDriver.named(dialog, "BUILD_FIELD.RANDOM_BTN", JButton.class));
    UiDriver.waitFor(() -> fieldPanel.getPlayer().getBattleField().isFull() && start.isEnabled(), "a full field");
    UiDriver.click(UiDriver.named(dialog, "BUILD_FIELD.CLEAR_BTN", JButton.class));
    UiDriver.waitFor(() -> fieldPanel.getPlayer().getBattleField().getShips().isEmpty() && !start.isEnabled(),
        "an empty field");

    UiDriver.click(UiDriver.named(dialog, "BUILD_FIELD.RANDOM_BTN", JButton.class));
    UiDriver.waitFor(start::isEnabled, "Start");
    // Keeps the field built by the random button to check after the dialog has closed.
    BattleField sent = fieldPanel.getPlayer().getBattleField();
    UiDriver.click(start);
    UiDriver.waitFor(() -> !dialog.isShowing(), "the dialog to close");
    // the server asks for shots once the own and the computer's fields are in
    BattleServer server = BattleServer.getInstance();
    // The server goes on to ask for shots only after both fields have arrived.
    UiDriver.waitFor(() -> BattleState.WAITING_FOR_SHOTS.equals(server.getState()), "both fields");
    assertTrue(sent.isFull());
  }
}
