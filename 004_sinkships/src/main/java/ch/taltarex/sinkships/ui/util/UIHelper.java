package ch.taltarex.sinkships.ui.util;

import ch.belroto.common.exception.ExceptionFormater;
import ch.belroto.common.exception.TextExceptionFormater;
import ch.belroto.common.images.PictureTransformationException;
import ch.belroto.common.images.PictureTransformer;
import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.games.common.ui.ResolutionScaler;
import ch.taltarex.games.common.ui.UIComponentInitializer;
import ch.taltarex.games.common.ui.UIUtilities;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.Orientation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Singleton for dialogs, fonts, colours and images. Scaled images are cached by id string, and
 * fonts, colour and inset are read from properties on first use; all sizes go through the one
 * scaler built from the base dimension.
 */
public class UIHelper {

    /** Base width of UI for dynamic scaling factor calculation. */
    protected static final String PROPERTY_BASE_DIMENSION_WIDTH        = "BASEDIMENSION.WIDTH";
    /** Base height of UI for dynamic scaling factor calculation. */
    protected static final String PROPERTY_BASE_DIMENSION_HEIGHT       = "BASEDIMENSION.HEIGHT";

    /** Key for component font definition */
    private static final String   PROPERTY_COMPONENT_FONT              = "FONT.COMPONENTS";
    /** Key for the icon font definition */
    private static final String   PROPERTY_ICON_FONT                   = "FONT.ICONS";

    /** Key for color definition for text on enumeration icons */
    private static final String   PROPERTY_ICON_COLOR                  = "ICON.TEXT_COLOR";

    /** Key for the inset of text from border of an icon image */
    private static final String   PROPERTY_ICON_INSETS                 = "ICON.INSETS";

    /** the helper instance */
    private static UIHelper       m_instance                           = null;
    /**
     * Shared by all instances; used only for error and debug output.
     */
    private static Logger        s_logger = Logger.getLogger(UIHelper.class);    
    

    /** Resources to get messages and images from */
    private GameResources m_resources;

    /** Scaler instance to scale image prior to displaying.     */
    private ResolutionScaler      m_scaler;

    /** Image transformer instance */
    private PictureTransformer    m_picTransformer;

    /** Map with buffered images */
    private Map<String, BufferedImage>    m_images;

    /** List with pre-scaled images for ships (vertical orientation) */
    private Map<Integer, BufferedImage>   m_verticalImages;

    /** List with pre-scaled images for ships (horizontal orientation) */
    private Map<Integer, BufferedImage>   m_horizontalImages;

    /** Scaled ComponentFont */
    private Font                  m_componentFont;

    /** Scaled Icon Font */
    private Font                  m_iconFont;

    /**
     * Null until first read from properties by getIconColor.
     */
    private Color                 m_iconColor;
    /**
     * An Integer rather than an int, so that null can mark "not yet read" for getIconInset.
     */
    private Integer               m_iconInset;

    
    /**
     * Class constructor of <code>UIHelper</code>. needed for singleton pattern.
     */
    private UIHelper() {
        // An IOException is logged and thrown on unchecked, as parse errors from the base
        // dimension propagate, leaving m_instance null so the next getInstance tries again.
        try {
            m_resources = GameResources.getInstance();
            // Must run first: the base dimension properties read below come from these resources.
            m_resources.loadResources(Locale.getDefault(),
                                      GameConfig.GAME_RESOURCE_BASE_NAME);
            
            int baseWidht = Integer.parseInt(m_resources.getProperty(UIHelper.PROPERTY_BASE_DIMENSION_WIDTH));
            int baseHeight = Integer.parseInt(m_resources.getProperty(UIHelper.PROPERTY_BASE_DIMENSION_HEIGHT));
            Dimension base = new Dimension(baseWidht, baseHeight);
            m_scaler = new ResolutionScaler(base);
            m_picTransformer = new PictureTransformer();
            // Must exist before prepareShipImages, because getBufferedImage reads and fills this
            // cache.
            m_images = new HashMap<String, BufferedImage>();
            // prepare ship images
            prepareShipImages();
        } catch (IOException e) {
            ExceptionFormater formater = new TextExceptionFormater();
            s_logger.error("Error creating UIHelper :\n" + formater.formatThrowable(e));
            throw new IllegalStateException("Error creating UIHelper", e);
        }
    }

    /**
     * Return the singleton instance
     * 
     * @return the UIHelper instance
     */
    public synchronized static UIHelper getInstance() {
        // The method is synchronized, so concurrent first calls still build only one instance.
        if (m_instance == null) {
            m_instance = new UIHelper();
        }
        return m_instance;
    }

    /**
     * Helper to display a  GameException dialog
     * 
     * @param parent       the parent dialog
     * @param e            the game exception that needs to be displayed
     */
    public void displayException(Component parent, GameException e) {
        // Dialogs here are shown with an empty title; the text comes from the exception's message.
        JOptionPane.showMessageDialog(parent,
                                      GameResources.getInstance().getMessage(e),
                                      "",
                                      JOptionPane.ERROR_MESSAGE);

    }

    /**
     * Helper to display an error with a given message id.
     * 
     * @param parent  the parent dialog
     * @param errId   the message id to display
     */
    public void displayError(Component parent, SinkShipMessageId errId) {
        displayMessage(parent, GameResources.getInstance().getMessage(errId), JOptionPane.ERROR_MESSAGE);

    }

    /**
     * Helper to display an info message 
     * 
     * @param parent     the parent component
     * @param id         the message id to display
     * @param parameter  the parameters of the message
     */
    public void displayMessage(Component parent, SinkShipMessageId id, List<String> parameter) {
        displayMessage(parent,
                GameResources.getInstance().getMessage(id, parameter),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Helper to display a message dialog.
     * 
     * @param parent      Parent component
     * @param message     The message to display
     * @param dialogTyp   The typ of the dialog (from JOPtionPane constants)
     */
    private void displayMessage(Component parent, String message, int dialogTyp) {
        JOptionPane.showMessageDialog(parent,
                                      message,
                                      "",
                                      dialogTyp);
    }

    /**
     * Draw a text on icon
     * 
     * @param img       the icon to draw on
     * @param text      the text to display
     * @param position  int from SwingConstants (alignment constants)
     * @return          constructed (in memory) image with text drawn
     */
    public BufferedImage drawTextOnImage(BufferedImage img, String text, int position) {
        // All three calls work on the one shared transformer, so they must stay together and in
        // this order.
        m_picTransformer.setImage(img);
        m_picTransformer.drawText(text, getIconFont(), getIconColor(), position, getIconInset());
        return m_picTransformer.getImage();
    }

    /**
     * Loads the requested picture from resources.
     *
     * @param id The resource id of the picture to be loaded
     * @return Image as a buffered image
     */
    public BufferedImage getBufferedImage(ResourceIdentifier id) {
        try {
            BufferedImage img = null;

            // The cache key is the id string only, so two identifiers with equal ids share one
            // entry, whatever their type.
            img = m_images.get(id.getId());
            if (img == null) {
                img = GameResources.getInstance().getImage(id);
                // The guard skips building the log string when debug is off.
                if (s_logger.isDebugEnabled()) {
                    s_logger.debug("Image " + id.getId() + " original size: " + img.getWidth() + "*" + img.getHeight());
                }
                // Images are scaled once here; the cache then holds and returns only the scaled
                // version.
                img = m_scaler.getScaledImage(img);
                if (s_logger.isDebugEnabled()) {
                    s_logger.debug("Image " + id.getId() + " scaled size: " + img.getWidth() + "*" + img.getHeight());
                }
                // Failed loads return null before this put, so nothing is cached and the next call
                // tries again.
                m_images.put(id.getId(), img);
            }
            return img;

        } catch (PictureTransformationException e) {
            s_logger.error("Error scaling the picture: " + e.getMessage());
            return null;
        } catch (IOException e) {
            s_logger.error("Error loading image " + id.getId());
            return null;
        }
    }

    /**
     * Get a color from properties
     * 
     * @param propertyName  the name of the property
     * @return              the loaded color
     */
    public Color getColor(String propertyName) {
        // Falls back to black when the property is absent.
        Color result = Color.black;
        String color = GameResources.getInstance().getProperty(propertyName);
        if (color != null) {
            result = UIUtilities.parseColorString(color);
        }
        return result;
    }

    /**
     * Returns the scaled component font.
     *
     * @return Font the scaled component font
     */
    public synchronized Font getComponentFont() {
        if (m_componentFont == null) {
            Font font = getFont(UIHelper.PROPERTY_COMPONENT_FONT);
            // The size from the property goes through the same scaler as the images, so text grows
            // with them.
            int scaledSize = m_scaler.scale(font.getSize());
            m_componentFont = new Font(font.getName(), font.getStyle(), scaledSize);
        }
        return m_componentFont;       
    }

    /**
     * Get a font from properties
     * 
     * @param property  the name of the property
     * @return          the parsed font
     */
    private Font getFont(String property) {
        return UIUtilities.parseFontString(GameResources.getInstance().getProperty(property));
    }

    /**
     * Get the icons from resources
     * 
     * @param image     the resource id of the image
     * @return          the loaded icon
     */
    public Icon getIcon(ResourceIdentifier image) {
        return new ImageIcon(getBufferedImage(image) );
    }

    /**
     * Returns the color for icon labels
     */
    public Color getIconColor() {
        if (m_iconColor == null) {
            m_iconColor = getColor(UIHelper.PROPERTY_ICON_COLOR);
        }
        return m_iconColor;
    }

    /**
     * get the icon font
     * 
     * @return      font for displaying text on icons
     */                                                                               
    public Font getIconFont() {
        if (m_iconFont == null) {
            Font font = getFont(UIHelper.PROPERTY_ICON_FONT);
            int scaledSize = m_scaler.scale(font.getSize());
            m_iconFont = new Font(font.getName(), font.getStyle(), scaledSize);
        }
        return m_iconFont;
    }
    
    /**
     * get insets for text on icons
     * @return        insets in pixels from border of icons
     */
    public int getIconInset() {
        if (m_iconInset == null) {
            // A missing or non-numeric property throws NumberFormatException; the field then stays
            // null and the next call reads it again.
            m_iconInset = new Integer(GameResources.getInstance().getProperty(UIHelper.PROPERTY_ICON_INSETS));
        }
        // Auto-unboxed to int.
        return m_iconInset;
    }

    /**
     * Load a file stream based on current locale. <p>
     *
     * Looks for a resource with filename with _[xy], where - xy would be language code (de for example).
     * Example: If filename specified is "Images/splash.jpg" and language is "de" it will look for 
     * "Images/splash_de.jpg". If nothing found loads the one specified.
     *
     * @param resourceName  the name of the file
     * @return  InputStream to read from 
     */
    public InputStream getLocalInputStream(String resourceName) {

        InputStream in = null;
        String lang = Locale.getDefault().getLanguage();
        // add language extension for images on save side.
        String resourcePrefix = resourceName.substring(0, resourceName.lastIndexOf("."));
        String suffix = resourceName.substring(resourceName.lastIndexOf("."));
            in = getClass().getResourceAsStream(resourcePrefix + "_" + lang + suffix);
        if (in == null) {
            in = getClass().getResourceAsStream(resourceName);
        }
        // Null when neither the localized nor the plain resource exists.
        return in;

    }

    /**
     * Get the GameResources instance 
     * 
     * @return     the GameResources instance
     */
    public GameResources getResources() {
        return m_resources;
    }

    /**
     * get the scaler instance
     * @return      current scale instance
     */
    public ResolutionScaler getScaler() {
        return m_scaler;
    }

    /**
     * Retrieve a ship image from memory.
     * The ship image is scaled to the size (of the number of hits) of the ship.
     * 
     * @param orientation of the ship (horizontal, vertical)
     * @param size        number of hits (size of the ship
     * @return            (scaled) image of the ship
     */
    public BufferedImage getShipImage(Orientation orientation, int size) {
        // Any orientation other than HORIZONTAL, including null, gives the vertical image. A size
        // outside 1 to 4 gives null.
        if (Orientation.HORIZONTAL.equals(orientation)) {
            return m_horizontalImages.get(size);           
        }
        return m_verticalImages.get(size);           
    }

    /**
     * Preload all the images 
     */
    public void preloadImages() throws GameException {
        try {
            // MediaTracker needs a component; a throwaway panel serves. Each getBufferedImage call
            // also fills the cache, so the images are loaded and scaled here.
            MediaTracker tracker = new MediaTracker(new JPanel());
            for (SinkShipImageId id: SinkShipImageId.values()) {
                tracker.addImage(getBufferedImage(id), 0);
            }
            // Blocks until every tracked image has finished loading.
            tracker.waitForAll();
        } catch (InterruptedException e) {
            s_logger.error(new TextExceptionFormater().formatThrowable(e));
            // The interrupt is logged and turned into a GameException; the thread's interrupt
            // status is not set again.
            throw GameException.create("SNK-0003");
        }
    }
    /**
     * Prepare the ship images for subsequent use.
     */
    private void prepareShipImages() {
        // Keys are ship sizes in hits: 1 submarine, 2 destroyer, 3 cruiser, 4 carrier.
        // getShipImage looks ships up by these keys.
        m_verticalImages = new HashMap<Integer, BufferedImage>();
        m_verticalImages.put(1, getBufferedImage(SinkShipImageId.SUBMARINE_V));
        m_verticalImages.put(2, getBufferedImage(SinkShipImageId.DESTROYER_V));
        m_verticalImages.put(3, getBufferedImage(SinkShipImageId.CRUISER_V));
        m_verticalImages.put(4, getBufferedImage(SinkShipImageId.CARRIER_V));
        m_horizontalImages = new HashMap<Integer, BufferedImage>();
        m_horizontalImages.put(1, getBufferedImage(SinkShipImageId.SUBMARINE_H));
        m_horizontalImages.put(2, getBufferedImage(SinkShipImageId.DESTROYER_H));
        m_horizontalImages.put(3, getBufferedImage(SinkShipImageId.CRUISER_H));
        m_horizontalImages.put(4, getBufferedImage(SinkShipImageId.CARRIER_H));
    }

    /**
     * Scales and sets up a container and all its components from the game's properties.
     *
     * @param container the container, e.g. a dialog or a panel added after the frame was scaled
     */
    public void scaleComponents(Container container) {
        UIComponentInitializer initializer = new UIComponentInitializer();
        initializer.setScaler(m_scaler);
        initializer.setProperties(m_resources.getProperties());
        initializer.initAllComponents(container);
    }

    /**
     * show a BUSY cursor
     */
    public void showBusyCursor(Component baseComponent) {
        // A new Cursor object is made on every call.
        baseComponent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * shows a DEFAULT cursor on the given base component
     * @param baseComponent   Swing component to change the cursor
     */
    public void showIdleCursor(Component baseComponent) {
        baseComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));            
    }

}
