/*
 * Checks how ResolutionScaler turns sizes, lengths and images from an 800x600 base into a 1600x900
 * screen. It also checks how UIComponentInitializer applies properties, keyed by component name,
 * to sizes, borders, fonts and table geometry through the scaler. Finally it checks how
 * UIUtilities parses the border, colour and font strings those properties hold.
 */
package ch.taltarex.games.common.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

public class UIComponentsTest {
  /**
   * The screen comes first and the base second, giving a factor of 2 horizontally and 1.5
   * vertically.
   */
  private ResolutionScaler m_scaler = new ResolutionScaler(new Dimension(1600, 900), new Dimension(800, 600));

  @Test
  public void scalerAppliesTheFactorsOfBothAxes() throws Exception {
    // 200 * 2 = 400 and 100 * 1.5 = 150.
    assertEquals(new Dimension(400, 150), m_scaler.scale(new Dimension(200, 100)));
    // A single length uses the factor 2 here, so 10 becomes 20.
    assertEquals(20, m_scaler.scale(10));
    // The 10x10 image becomes 20 wide and 15 high.
    BufferedImage scaled = m_scaler.getScaledImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
    assertEquals(20, scaled.getWidth());
    assertEquals(15, scaled.getHeight());
  }

  @Test
  public void initializerSizesBordersFontsAndTables() {
    // A key starts with the component's name, such as "PNL.WIDTH". FONT.COMPONENTS is the font for
    // components that have no font key of their own.
    Properties props = new Properties();
    props.setProperty("FONT.COMPONENTS", "Dialog,PLAIN,10");
    props.setProperty("PNL.WIDTH", "100");
    props.setProperty("PNL.HEIGHT", "50");
    props.setProperty("PNL.BORDER", "TYPE=EMPTY;TOP=1;LEFT=2;BOTTOM=3;RIGHT=4");
    props.setProperty("LBL.FONT", "Dialog,BOLD,12");
    props.setProperty("LBL.BORDER", "TYPE=NONE");
    props.setProperty("TAB.ROW.HEIGHT", "15");
    props.setProperty("TAB.CELL.WIDTH.1", "30");
    props.setProperty("TAB.CELL.MARGIN", "3");
    JPanel panel = new JPanel();
    panel.setName("PNL");
    JLabel label = new JLabel();
    label.setName("LBL");
    JTable table = new JTable(2, 2);
    table.setName("TAB");
    JLabel unnamed = new JLabel();
    panel.add(label);
    panel.add(table);
    panel.add(unnamed);

    UIComponentInitializer initializer = new UIComponentInitializer();
    initializer.setScaler(m_scaler);
    initializer.setProperties(props);
    initializer.initAllComponents(panel);

    // 100 * 2 = 200 and 50 * 1.5 = 75; the maximum size is fixed to the same value.
    assertEquals(new Dimension(200, 75), panel.getPreferredSize());
    assertEquals(new Dimension(200, 75), panel.getMaximumSize());
    // Each border edge is scaled as a single length, so the vertical ones are doubled too: top 1
    // becomes 2 and bottom 3 becomes 6.
    assertEquals(new Insets(2, 4, 6, 8), panel.getBorder().getBorderInsets(panel));
    // TYPE=NONE leaves the label without a border.
    assertNull(label.getBorder());
    assertEquals(new Font("Dialog", Font.BOLD, 24), label.getFont());
    // The unnamed label has no keys of its own and falls back to FONT.COMPONENTS, 10 scaled to 20.
    assertEquals(new Font("Dialog", Font.PLAIN, 20), unnamed.getFont());
    assertEquals(30, table.getRowHeight());
    // TAB.CELL.WIDTH.1 applies to column index 1 and sets both its preferred and maximum width: 30
    // becomes 60.
    assertEquals(60, table.getColumnModel().getColumn(1).getPreferredWidth());
    assertEquals(60, table.getColumnModel().getColumn(1).getMaxWidth());
    assertEquals(6, table.getColumnModel().getColumnMargin());

    JFrame frame = new JFrame();
    JMenuBar bar = new JMenuBar();
    JMenu menu = new JMenu("File");
    menu.add("Exit");
    menu.addSeparator();
    bar.add(menu);
    frame.setJMenuBar(bar);
    // For a frame, the menus and their items in the menu bar also get the scaled components font.
    // A separator among the items must not break this.
    initializer.initAllComponents(frame);
    assertEquals(20, menu.getFont().getSize());
    assertEquals(20, menu.getItem(0).getFont().getSize());
    frame.dispose();
  }

  @Test
  public void utilitiesParseBordersColoursAndFonts() throws Exception {
    LineBorder line = (LineBorder) UIUtilities.parseBorderString("TYPE=LINE;COLOR=0,0,255;SIZE=2");
    assertEquals(Color.BLUE, line.getLineColor());
    assertEquals(2, line.getThickness());
    BevelBorder bevel = (BevelBorder) UIUtilities.parseBorderString("TYPE=BEVEL;BEVELTYP=LOWERED;HL_O=255,255,255");
    assertEquals(BevelBorder.LOWERED, bevel.getBevelType());
    assertEquals(Color.WHITE, bevel.getHighlightOuterColor());
    EtchedBorder etched = (EtchedBorder) UIUtilities.parseBorderString("TYPE=ETCHED;ETCHEDTYPE=LOWERED");
    assertEquals(EtchedBorder.LOWERED, etched.getEtchType());
    // An unknown border type raises an exception.
    assertThrows(Exception.class, () -> UIUtilities.parseBorderString("TYPE=ROUND"));

    assertEquals(new Color(1, 2, 3), UIUtilities.parseColorString("1,2,3"));
    // A colour needs three parts; two give null.
    assertNull(UIUtilities.parseColorString("1,2"));
    assertEquals(new Font("Serif", Font.ITALIC, 9), UIUtilities.parseFontString("Serif,ITALIC,9"));
    // An unknown style name falls back to PLAIN.
    assertEquals(Font.PLAIN, UIUtilities.parseFontString("Serif,HEAVY,9").getStyle());
    // A font string without all three parts gives null.
    assertNull(UIUtilities.parseFontString("Serif,9"));
  }
}
