/*
 * Applies sizes, borders and fonts from a property set to a tree of AWT and Swing components,
 * scaling each pixel value with a ResolutionScaler. Keys are built from a component's name plus a
 * suffix, such as "scoreTable.WIDTH". Only named components get sizes and borders, while fonts
 * fall back to a shared default key. setProperties and setScaler must both be called before
 * initAllComponents, which walks the tree depth first.
 */
package ch.taltarex.games.common.ui;

import ch.belroto.common.exception.TextExceptionFormater;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * initializes the swing components according to the config file
 * 
 * 
 */
public class UIComponentInitializer {

    private static final String PROPERTY_WIDTH = "WIDTH";
    private static final String PROPERTY_HEIGHT = "HEIGHT";
    private static final String PROPERTY_ROW_HEIGHT = "ROW.HEIGHT";
    private static final String PROPERTY_COL_WIDHT = "CELL.WIDTH";
    private static final String PROPERTY_COL_MARGIN = "CELL.MARGIN";
    private static final String PROPERTY_BORDER = "BORDER";
    private static final String PROPERTY_FONT = "FONT";
    private static final String PROPERTY_DEFAULT_FONT = "FONT.COMPONENTS";
    private static Logger s_log = Logger.getLogger(UIComponentInitializer.class);
    private ResolutionScaler m_scaler;
    private Properties m_properties;


    /**
     * Plain lookup; null means the key is not configured.
     */
    private String getKey(String key) {
	s_log.debug("getting propertiy " + key);
	return m_properties.getProperty(key);

    }


    /**
     * Getter-Methode m_properties
     * 
     * @return m_properties
     */
    public Properties getProperties() {
	return m_properties;
    }


    /**
     * Getter-Methode m_scaler
     * 
     * @return m_scaler
     */
    public ResolutionScaler getScaler() {
	return m_scaler;
    }


    /**
     * Handles the container itself before its children. Children that are containers, which
     * includes every Swing JComponent, go through the recursive call, which initializes them as
     * well.
     */
    public void initAllComponents(Container parentComponent) {
	initComponent(parentComponent);
	for (Component child : parentComponent.getComponents()) {
	    if (child instanceof Container) {
		initAllComponents((Container) child);
	    } else {
		initComponent(child);
	    }
	}
    }


    /**
     * Unnamed components still get a font. Their key becomes "null.FONT", which is normally
     * absent, so the default font key applies.
     */
    private void initComponent(Component comp) {
	if (comp.getName() != null) {
	    sizeComponent(comp);
	    setBorder(comp);
	}
	setFont(comp);
    }


    /**
     * Only EmptyBorder insets are scaled. A border string that cannot be parsed is logged and
     * skipped, so the remaining components are still initialized. Non-Swing components are passed
     * over because only JComponent has setBorder.
     */
    private void setBorder(Component comp) {
	String border = getKey(comp.getName() + "." + PROPERTY_BORDER);
	if (border != null) {
	    if (comp instanceof JComponent) {
		try {
		    Border b = UIUtilities.parseBorderString(border);
		    if (b != null) {
			if (b instanceof EmptyBorder) {
			    Insets insets = ((EmptyBorder) b).getBorderInsets();
			    // EmptyBorder takes top, left, bottom and right in that order. With a factor of 2,
			    // insets of 5, 10, 5, 10 become 10, 20, 10, 20.
			    EmptyBorder scaledBorder = new EmptyBorder(m_scaler.scale(insets.top),
				    m_scaler.scale(insets.left), m_scaler.scale(insets.bottom),
				    m_scaler.scale(insets.right));
			    if (s_log.isDebugEnabled()) {
				s_log.debug("Scaled border for " + comp.getName() + " to "
					+ scaledBorder.getBorderInsets().toString());
			    }
			    ((JComponent) comp).setBorder(scaledBorder);
			} else {
			    ((JComponent) comp).setBorder(b);
			}

		    }
		} catch (Exception e) {
		    s_log.error(new TextExceptionFormater().formatThrowable(e));
		}
	    }
	}
    }


    /**
     * A "<name>.FONT" entry for the component wins over "FONT.COMPONENTS". The value must be a
     * three-part string such as "Dialog,BOLD,12", because the parsed font is used without a null
     * check. With an x factor of 1.5 that font becomes size 18.
     */
    private void setFont(Component comp) {
	Font scaledFont;
	String fontProperty = getKey(comp.getName() + "." + PROPERTY_FONT);
	if (fontProperty == null) {
	    fontProperty = getKey(PROPERTY_DEFAULT_FONT);
	}

	if (fontProperty != null) {
	    Font font = UIUtilities.parseFontString(fontProperty);
	    int scaledSize = m_scaler.scale(font.getSize());
	    scaledFont = new Font(font.getName(), font.getStyle(), scaledSize);

	    if (s_log.isDebugEnabled()) {
		s_log.debug("Scaled font for " + comp.getName() + " to " + scaledFont.getSize());
	    }
	    comp.setFont(scaledFont);
	    // A frame's menus and menu items get the frame's font set on them explicitly. getItem
	    // returns null for separators, hence the check.
	    if (comp instanceof JFrame) {
		JFrame frame = (JFrame) comp;
		JMenuBar menuBar = frame.getJMenuBar();
		if (menuBar != null) {
		    for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenu menu = menuBar.getMenu(i);
			menu.setFont(scaledFont);
			for (int j = 0; j < menu.getItemCount(); j++) {
			    if (menu.getItem(j) != null) {
				menu.getItem(j).setFont(scaledFont);
			    }
			}
		    }
		}
	    }
	}
    }


    /**
     * Setter-Methode m_properties
     * 
     * @param properties
     *            Properties
     */
    public void setProperties(Properties properties) {
	m_properties = properties;
    }


    /**
     * Setter-Methode m_scaler
     * 
     * @param scaler
     *            ResolutionScaler
     */
    public void setScaler(ResolutionScaler scaler) {
	m_scaler = scaler;
    }


    /**
     * Width and height apply only when both are present and not empty. The scaled size is set as
     * preferred, minimum and maximum so layout managers keep it fixed. Example: a WIDTH of 400 and
     * a HEIGHT of 300 with factors 2 and 1.5 give 800x450.
     */
    private void sizeComponent(Component comp) {
	if (s_log.isDebugEnabled()) {
	    s_log.debug("sizing " + comp.getName());
	}
	String width = getKey(comp.getName() + "." + PROPERTY_WIDTH);
	String height = getKey(comp.getName() + "." + PROPERTY_HEIGHT);
	if (width != null && !width.equals("") && height != null && !height.equals("")) {
	    Dimension dim = new Dimension(Integer.parseInt(width), Integer.parseInt(height));
	    dim = m_scaler.scale(dim);
	    if (s_log.isDebugEnabled()) {
		StringBuffer log = new StringBuffer();
		log.append("scale ");
		log.append(comp.getName());
		log.append(" to ");
		log.append(dim.getWidth());
		log.append("*");
		log.append(dim.getHeight());
		s_log.debug(log.toString());
	    }
	    comp.setPreferredSize(dim);
	    comp.setMinimumSize(dim);
	    comp.setMaximumSize(dim);
	}

	// Tables take a row height, per-column widths under "<name>.CELL.WIDTH.<index>" counted from
	// 0, and a column margin. Each value is scaled with the horizontal factor and must be an
	// integer, since parseInt throws otherwise.
	if (comp instanceof JTable) {
	    JTable table = (JTable) comp;
	    String rowHeight = getKey(table.getName() + "." + PROPERTY_ROW_HEIGHT);
	    if (rowHeight != null) {
		int tableHeight = m_scaler.scale(Integer.parseInt(rowHeight));
		s_log.debug("Scale rowheight of table " + table.getName() + " to " + tableHeight);
		table.setRowHeight(tableHeight);
	    }
	    for (int i = 0; i < table.getColumnCount(); i++) {
		TableColumn column = table.getColumnModel().getColumn(i);
		String colWidth = getKey(table.getName() + "." + PROPERTY_COL_WIDHT + "." + i);
		if (colWidth != null) {
		    int tableWidth = m_scaler.scale(Integer.parseInt(colWidth));
		    s_log.debug("Scale column " + i + " of table " + table.getName() + " to " + tableWidth);
		    column.setPreferredWidth(tableWidth);
		    // Equal preferred, minimum and maximum widths keep the column at one fixed width.
		    column.setMaxWidth(tableWidth);
		    column.setMinWidth(tableWidth);
		}
	    }
	    String cellMargin = getKey(table.getName() + "." + PROPERTY_COL_MARGIN);
	    if (cellMargin != null) {
		int margin = m_scaler.scale(Integer.parseInt(cellMargin));
		table.getColumnModel().setColumnMargin(margin);
	    }
	}
    }

}
