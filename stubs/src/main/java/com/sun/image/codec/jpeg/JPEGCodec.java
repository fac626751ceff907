// Stand-in for com.sun.image.codec.jpeg, which left the JDK: only what PictureTransformer calls.
// The encoding itself is done by the JPEG writer of javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Factory of JPEG encoders.
 */
public class JPEGCodec
{
	/**
	 * Creates an encoder that writes to the given stream.
	 *
	 * @param out the stream the JPEG data is written to
	 * @return the encoder
	 */
	public static JPEGImageEncoder createJPEGEncoder( OutputStream out )
	{
		return new JPEGImageEncoder( out );
	}
}
