package ch.belroto.common.images;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Class to transform a Picture in a byte array
 */
public class PictureTransformer
{
	/**
	 * Positions accepted by drawText; any other value draws at (0,0).
	 */
	public static final int		POS_TOP_LEFT		= 0;
	public static final int		POS_TOP_RIGHT		= 1;
	public static final int		POS_BOTTOM_LEFT		= 2;
	public static final int		POS_BOTTOM_RIGHT	= 3;
	/**
	 * Upper bound applied to each axis separately in scaleImage.
	 */
	public static final int		MAX_SCALE			= 16;

	private static final Logger	m_log				= Logger.getLogger( PictureTransformer.class );

	/**
	 * Null until an image is set; ImageIO.read also leaves it null when no reader fits the data.
	 */
	private BufferedImage		m_image;

	/**
	 * Constructor of the class.
	 */
	public PictureTransformer( )
	{
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param image
	 *            Original image
	 */
	public PictureTransformer( BufferedImage image )
	{
		setImage( image );
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param image
	 *            Original image
	 * @throws PictureTransformationException
	 */
	public PictureTransformer( byte[] image ) throws PictureTransformationException
	{
		setImage( image );
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param image
	 *            Original image
	 * @throws PictureTransformationException
	 */
	public PictureTransformer( File image ) throws PictureTransformationException
	{
		setImage( image );
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param image
	 *            Original image
	 * @throws PictureTransformationException
	 */
	public PictureTransformer( InputStream image ) throws PictureTransformationException
	{
		setImage( image );
	}

	/**
	 * Convert the image to black and white
	 */
	public void convertToBW( )
	{
		ColorSpace cs = ColorSpace.getInstance( ColorSpace.CS_GRAY );

		ColorConvertOp op = new ColorConvertOp( cs, null );
		// A null destination makes filter create a new image. The result is grayscale, not
		// two-level.
		m_image = op.filter( m_image, null );
	}

	/**
	 * Draw a text in the image
	 * 
	 * @param text
	 *            Text to draw
	 * @param font
	 *            Font to draw with
	 * @param color
	 *            Color to use
	 * @param position
	 *            position where you want to write. Value can be one of the
	 *            following: PictureTransformer.POS_XXX
	 * 
	 * @param insets
	 *            distance from the border
	 */
	public void drawText( String text, Font font, Color color, int position, int insets )
	{
		if ( m_image == null )
			return;

		// Draws directly into the current image; there is no undo.
		Graphics g = m_image.getGraphics();
		g.setColor( color );
		g.setFont( font );

		// drawString takes the baseline as y, so top positions add the text height to keep the
		// glyphs inside the image.
		Rectangle2D pos = g.getFontMetrics().getStringBounds( text, g );

		int x = 0, y = 0;
		switch ( position )
		{
		case POS_TOP_LEFT:
			x = insets;
			y = (int) pos.getHeight() - 1 + insets;
			break;

		case POS_TOP_RIGHT:
			x = (int) ( m_image.getWidth() - 1 - pos.getWidth() - insets );
			y = (int) pos.getHeight() + insets;
			break;

		case POS_BOTTOM_LEFT:
			x = insets;
			// Bottom positions put the baseline on the last row minus insets; descenders can fall
			// below it.
			y = m_image.getHeight() - 1 - insets;
			break;

		case POS_BOTTOM_RIGHT:
			x = (int) ( m_image.getWidth() - 1 - pos.getWidth() - insets );
			y = m_image.getHeight() - 1 - insets;
			break;

		default:
			break;
		}

		g.drawString( text, x, y );
		g.dispose();
	}

	/**
	 * Convert image to JPG format
	 * 
	 * @return Array of bytes with the JPG image
	 * @throws PictureTransformationException
	 */
	public byte[] encodeToJPG( ) throws PictureTransformationException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder( out );

			JPEGEncodeParam p = encoder.getDefaultJPEGEncodeParam( m_image );
			// Maximum quality, forced baseline JPEG.
			p.setQuality( 1.0f, true );

			encoder.setJPEGEncodeParam( p );
			encoder.encode( m_image );

			return out.toByteArray();
		}
		catch ( Exception e )
		{
			m_log.fatal( "Error: " + e.getMessage() );
			// Every encoder failure, including a null image, surfaces as
			// PictureTransformationException.
			throw new PictureTransformationException( e );
		}
	}

	/**
	 * Return the treated image.
	 * 
	 * @return Treated image
	 */
	public BufferedImage getImage( )
	{
		return m_image;
	}

	/**
	 * Scale the image with the default method and the same scale for X and Y
	 * coordinates.
	 * 
	 * @param scale
	 *            scale to apply, 1 = 100%, at most MAX_SCALE
	 * @throws PictureTransformationException
	 *             if the scale is wrong
	 */
	public void scaleImage( double scale ) throws PictureTransformationException
	{
		scaleImage( scale, scale, Image.SCALE_SMOOTH );
	}

	/**
	 * Scale the image with the default method for the X and Y coordinates.
	 * 
	 * @param scaleX
	 *            (X) scale to apply, 1 = 100%, at most MAX_SCALE
	 * @param scaleY
	 *            (Y) scale to apply, 1 = 100%, at most MAX_SCALE
	 * @throws PictureTransformationException
	 *             if the scale is wrong
	 */
	public void scaleImage( double scaleX, double scaleY ) throws PictureTransformationException
	{
		scaleImage( scaleX, scaleY, Image.SCALE_SMOOTH );
	}

	/**
	 * Scale the image with the given method and scales for the X and Y
	 * coordinates.
	 * 
	 * @param scaleX
	 *            (X) scale to apply, 1 = 100%, at most MAX_SCALE
	 * @param scaleY
	 *            (Y) scale to apply, 1 = 100%, at most MAX_SCALE
	 * @param hint
	 *            Hint to draw the image
	 * @throws PictureTransformationException
	 *             if the scale is wrong
	 */
	public void scaleImage( double scaleX, double scaleY, int hint ) throws PictureTransformationException
	{
		if ( m_image == null )
			return;

		if ( scaleX > MAX_SCALE || scaleY > MAX_SCALE )
			throw new PictureTransformationException( "Scaling is to big" );

		// Sizes are truncated: 101 px at 0.5 gives 50 px.
		int width = (int) ( m_image.getWidth() * scaleX );
		int height = (int) ( m_image.getHeight() * scaleY );

		Image scaled = m_image.getScaledInstance( width, height, hint );

		final int type;

		// Create the target image
		if ( m_image.getColorModel().hasAlpha() )
		{
			type = BufferedImage.TYPE_INT_ARGB;
		}
		else
		{
			type = BufferedImage.TYPE_INT_RGB;
		}

		BufferedImage target = new BufferedImage( width, height, type );
		Graphics2D g = target.createGraphics();
		// Redrawing into a BufferedImage is needed because getScaledInstance returns a plain
		// Image.
		g.drawImage( scaled, 0, 0, width, height, null );
		g.dispose();

		m_image = target;
	}

	/**
	 * Scale the actual image to a region with a given width and height
	 * 
	 * @param width
	 *            Width of the region
	 * @param height
	 *            Height of the region
	 * @throws PictureTransformationException
	 */
	public void scaleToRegion( double width, double height ) throws PictureTransformationException
	{
		m_log.info( "img size: " + m_image.getWidth( null ) + "*" + m_image.getHeight() );

		// Calculate scales to fill the region
		double scaleX = width / m_image.getWidth( null );
		// Example: 800x600 into 400x400 gives 0.5 and 0.667, so 0.5 is used and the result is
		// 400x300.
		double scaleY = height / m_image.getHeight( null );
		m_log.info( "scales: " + scaleX + " X / " + scaleY + " Y" );

		// As the aspect ratio must be kept, choose the least dimension
		scaleX = scaleY = Math.min( scaleX, scaleY );

		// Apply the scale
		scaleImage( Math.min( scaleX, scaleY ) );
	}

	/**
	 * Rotate the image
	 * 
	 * @param degrees
	 *            angle of rotation, in degrees, clockwise is positive.
	 * @throws PictureTransformationException
	 *             if something goes wrong during the transformation
	 */
	public void rotateImage( double degrees ) throws PictureTransformationException
	{
		if ( m_image == null )
			return;

		try
		{
			// Creates an affine transformation, moved so that the rotated image starts at (0,0)
			AffineTransform rotation = AffineTransform.getRotateInstance( Math.toRadians( degrees ) );
			Rectangle2D bounds = rotation.createTransformedShape( m_image.getRaster().getBounds() ).getBounds2D();
			rotation.preConcatenate( AffineTransform.getTranslateInstance( -bounds.getX(), -bounds.getY() ) );
			AffineTransformOp op = new AffineTransformOp( rotation, null );

			// Apply the rotation
			BufferedImage imgDest = op.filter( m_image, null );

			m_image = imgDest;
		}
		catch ( Exception e )
		{
			m_log.fatal( "Error rotating the image. " + e.getMessage() );
			throw new PictureTransformationException( e );
		}
	}

	/**
	 * Define the image to convert.
	 * 
	 * @param image
	 *            Image to convert.
	 */
	public void setImage( BufferedImage image )
	{
		this.m_image = image;
	}

	/**
	 * Define the image to convert.
	 * 
	 * @param image
	 *            Image to convert.
	 * @throws PictureTransformationException
	 */
	public void setImage( byte[] image ) throws PictureTransformationException
	{
		// Reading from a byte array raises no stream IOException, but a decode failure can still
		// throw.
		setImage( new ByteArrayInputStream( image ) );
	}

	/**
	 * Define the image to convert.
	 * 
	 * @param img
	 *            Image to convert.
	 * @throws PictureTransformationException
	 */
	public void setImage( File img ) throws PictureTransformationException
	{
		try
		{
			m_image = ImageIO.read( img );
		}
		catch ( IOException e )
		{
			m_log.error( "Error creating transformer: " + e.getMessage() );
			throw new PictureTransformationException( "ERror creating Transformer: " + e.getMessage(), e );
		}
	}

	/**
     * Returns a copy of the image contained by this class.
     * 
     * @return copy of the image to return.
     */
	   public BufferedImage getImageCopy() {
           // The copy is always INT_ARGB or INT_RGB, so its type can differ from the source. Later
           // changes to m_image do not affect it.
           final int type;

           // Create the target image
           if (m_image.getColorModel().hasAlpha()) {
                 type = BufferedImage.TYPE_INT_ARGB;
           } else {
                 type = BufferedImage.TYPE_INT_RGB;
           }

           BufferedImage target = new BufferedImage(m_image.getWidth(), m_image
                           .getHeight(), type);
           Graphics2D g = target.createGraphics();
           g.drawImage(m_image, 0, 0, m_image.getWidth(), m_image.getHeight(), null);
           g.dispose();

           return target; 
	    
	}

	
	/**
	 * Define the image to convert.
	 * 
	 * @param image
	 *            Image to convert.
	 * @throws PictureTransformationException
	 */
	public void setImage( InputStream image ) throws PictureTransformationException
	{
		try
		{
			m_image = ImageIO.read( image );
		}
		catch ( IOException e )
		{
			m_log.error( "Error creating transformer: " + e.getMessage() );
			throw new PictureTransformationException( "Error creating Transformer: " + e.getMessage(), e );
		}
	}
}
