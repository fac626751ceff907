/*
 * Converts sizes laid out for a base screen resolution to a target resolution. The width and
 * height ratios are computed once at construction and then applied to dimensions, single values
 * and images.
 */
package ch.taltarex.games.common.ui;

import ch.belroto.common.images.PictureTransformationException;
import ch.belroto.common.images.PictureTransformer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

public class ResolutionScaler {
  private Dimension m_baseResolution;
  private Dimension m_targetResolution;
  private double m_xFac;
  private double m_yFac;
  private PictureTransformer m_picTrans;
  private Logger m_log = Logger.getLogger(ResolutionScaler.class);


  public ResolutionScaler(Dimension targetResolution, Dimension baseResolution) {
    setTargetResolution(targetResolution);
    setBaseResolution(baseResolution);
    init();
  }


  /**
   * Takes the current screen size as the target, so the factors follow the display the program
   * runs on.
   */
  public ResolutionScaler(Dimension baseResolution) {
    setBaseResolution(baseResolution);
    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension target = kit.getScreenSize();
    setTargetResolution(target);
    init();
  }


  /**
   * Getter-Methode m_baseResolution
   * 
   * @return m_baseResolution
   */
  public Dimension getBaseResolution() {
    return m_baseResolution;
  }


  /**
   * Getter-Methode m_targetResolution
   * 
   * @return m_targetResolution
   */
  public Dimension getTargetResolution() {
    return m_targetResolution;
  }


  /**
   * Example: a base of 800x600 and a target of 1280x1024 give an x factor of 1.6 and a y factor of
   * about 1.71. The setters do not call this method again, so changing a resolution later leaves
   * the factors as they were.
   */
  private void init() {
    m_xFac = m_targetResolution.getWidth() / m_baseResolution.getWidth();
    m_yFac = m_targetResolution.getHeight() / m_baseResolution.getHeight();
    m_log.debug("scaling factor(x/y): " + m_xFac + "/" + m_yFac);
    m_picTrans = new PictureTransformer();
  }


  /**
   * Hands both factors to the picture transformer and returns the image it holds afterwards.
   */
  public BufferedImage getScaledImage(BufferedImage img) throws PictureTransformationException {
    m_picTrans.setImage(img);
    m_picTrans.scaleImage(m_xFac, m_yFac, Image.SCALE_SMOOTH);
    return m_picTrans.getImage();
  }


  /**
   * Changes the given object in place and returns it. Each side is truncated, so a width of 15 at
   * factor 1.6 gives 24, and 13 gives 20.
   */
  public Dimension scale(Dimension dim) {
    dim.width = (int)(dim.width * m_xFac);
    dim.height = (int)(dim.height * m_yFac);
    return dim;
  }


  /**
   * Setter-Methode m_baseResolution
   * 
   * @param baseResolution
   *          Dimension
   */
  public void setBaseResolution(Dimension baseResolution) {
    m_baseResolution = baseResolution;
  }


  /**
   * Setter-Methode m_targetResolution
   * 
   * @param targetResolution
   *          Dimension
   */
  public void setTargetResolution(Dimension targetResolution) {
    m_targetResolution = targetResolution;
  }


  /**
   * Uses only the horizontal factor; 12 at an x factor of 1.6 gives 19 after truncation.
   */
  public int scale(int s) {
    return s = (int)(s * m_xFac);
  }
}
