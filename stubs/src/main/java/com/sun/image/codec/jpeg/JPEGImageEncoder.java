// Stand-in for com.sun.image.codec.jpeg, which left the JDK: only what PictureTransformer calls.
// The encoding itself is done by the JPEG writer of javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images as JPEG to a stream.
 */
public class JPEGImageEncoder
{
	private OutputStream	m_out;
	private JPEGEncodeParam	m_param	= new JPEGEncodeParam();

	JPEGImageEncoder( OutputStream out )
	{
		m_out = out;
	}

	/**
	 * @param image the image to encode
	 * @return new settings with the default quality
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam( BufferedImage image )
	{
		return new JPEGEncodeParam();
	}

	/**
	 * @param param the settings used by encode
	 */
	public void setJPEGEncodeParam( JPEGEncodeParam param )
	{
		m_param = param;
	}

	/**
	 * Encodes the image with the quality of the settings. JPEG holds no alpha, so an image with
	 * alpha is drawn onto an RGB image first.
	 *
	 * @param image the image
	 * @throws IOException if writing fails
	 */
	public void encode( BufferedImage image ) throws IOException
	{
		BufferedImage rgb = image;
		if ( image.getColorModel().hasAlpha() )
		{
			rgb = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB );
			rgb.createGraphics().drawImage( image, 0, 0, null );
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName( "jpeg" ).next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode( ImageWriteParam.MODE_EXPLICIT );
		param.setCompressionQuality( m_param.getQuality() );
		try ( ImageOutputStream out = ImageIO.createImageOutputStream( m_out ) )
		{
			writer.setOutput( out );
			writer.write( null, new IIOImage( rgb, null, null ), param );
		}
		finally
		{
			writer.dispose();
		}
	}
}
