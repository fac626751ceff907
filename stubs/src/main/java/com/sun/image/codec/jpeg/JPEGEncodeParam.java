// Stand-in for com.sun.image.codec.jpeg, which left the JDK: only what PictureTransformer calls.
package com.sun.image.codec.jpeg;

/**
 * Encoding settings of a JPEGImageEncoder.
 */
public class JPEGEncodeParam
{
	private float	m_quality	= 0.75f;

	/**
	 * Sets the quality, from 0 (smallest) to 1 (best). The writer of javax.imageio always writes
	 * baseline JPEG, so forceBaseline needs no setting of its own.
	 *
	 * @param quality the quality
	 * @param forceBaseline whether baseline JPEG is required
	 */
	public void setQuality( float quality, boolean forceBaseline )
	{
		m_quality = quality;
	}

	/**
	 * @return the quality, from 0 to 1
	 */
	public float getQuality( )
	{
		return m_quality;
	}
}
