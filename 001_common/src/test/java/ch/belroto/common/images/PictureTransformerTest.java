/*
 * Tests PictureTransformer, which holds one image and changes it in place: loading from bytes, a
 * file and a stream, scaling, rotation, grey conversion, drawing text and encoding to JPEG. The
 * png helper makes solid red images of a known size, so widths, heights and pixel colours can be
 * checked exactly. Each step in a test acts on the image left by the step before.
 */
package ch.belroto.common.images;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PictureTransformerTest
{
	/**
	 * Returns PNG bytes for a width x height image filled with pure red. TYPE_INT_RGB has no
	 * alpha, so every pixel equals Color.RED.getRGB().
	 */
	private static byte[] png( int width, int height ) throws Exception
	{
		BufferedImage img = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
		Graphics2D g = img.createGraphics();
		g.setColor( Color.RED );
		g.fillRect( 0, 0, width, height );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write( img, "png", out );
		return out.toByteArray();
	}

	@Test
	public void loadsFromBytesFileAndStream( @TempDir Path dir ) throws Exception
	{
		byte[] data = png( 40, 20 );
		File file = dir.resolve( "p.png" ).toFile();
		Files.write( file.toPath(), data );

		assertEquals( 40, new PictureTransformer( data ).getImage().getWidth() );
		assertEquals( 20, new PictureTransformer( file ).getImage().getHeight() );
		assertEquals( 40, new PictureTransformer( new ByteArrayInputStream( data ) ).getImage().getWidth() );
		// A missing file is reported as PictureTransformationException, not as an IOException.
		assertThrows( PictureTransformationException.class, ( ) -> new PictureTransformer( new File( dir.toFile(), "none.png" ) ) );
	}

	@Test
	public void scalesByFactorAxesAndRegion( ) throws Exception
	{
		PictureTransformer t = new PictureTransformer( png( 40, 20 ) );
		// Scaling changes the held image, so the factors compound: 40x20 times 0.5 gives 20x10.
		t.scaleImage( 0.5 );
		assertEquals( 20, t.getImage().getWidth() );
		assertEquals( 10, t.getImage().getHeight() );

		// The two factors act on each axis separately: 20*2 gives 40 and 10*3 gives 30.
		t.scaleImage( 2, 3 );
		assertEquals( 40, t.getImage().getWidth() );
		assertEquals( 30, t.getImage().getHeight() );

		// the smaller factor keeps the aspect ratio: 40x30 into 20x20 gives 20x15
		t.scaleToRegion( 20, 20 );
		assertEquals( 20, t.getImage().getWidth() );
		assertEquals( 15, t.getImage().getHeight() );

		// A factor above MAX_SCALE is rejected. Here only the height factor exceeds it.
		assertThrows( PictureTransformationException.class, ( ) -> t.scaleImage( 1, PictureTransformer.MAX_SCALE + 1 ) );
	}

	@Test
	public void rotatesConvertsAndDrawsOnACopy( ) throws Exception
	{
		PictureTransformer t = new PictureTransformer( png( 40, 20 ) );
		BufferedImage copy = t.getImageCopy();

		// The exact glyph position is not known, so the loop scans the top-left 20x20 pixels for
		// any pure blue pixel.
		t.drawText( "W", new Font( "Dialog", Font.BOLD, 18 ), Color.BLUE, PictureTransformer.POS_TOP_LEFT, 0 );
		boolean blue = false;
		for ( int x = 0; x < 20; x++ )
			for ( int y = 0; y < 20; y++ )
				blue |= t.getImage().getRGB( x, y ) == Color.BLUE.getRGB();
		assertEquals( true, blue );
		assertEquals( Color.RED.getRGB(), copy.getRGB( 2, 2 ) );

		// A 90 degree rotation swaps the sides: 40x20 becomes 20x40.
		t.rotateImage( 90 );
		assertEquals( 20, t.getImage().getWidth() );
		assertEquals( 40, t.getImage().getHeight() );

		t.convertToBW();
		assertEquals( ColorSpace.TYPE_GRAY, t.getImage().getColorModel().getColorSpace().getType() );
	}

	@Test
	public void encodesToJpeg( ) throws Exception
	{
		// The image is ARGB and never drawn on. Encoding is still expected to succeed and keep the
		// width of 16.
		PictureTransformer t = new PictureTransformer( new BufferedImage( 16, 8, BufferedImage.TYPE_INT_ARGB ) );
		byte[] jpg = t.encodeToJPG();
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals( (byte) 0xFF, jpg[0] );
		assertEquals( (byte) 0xD8, jpg[1] );
		BufferedImage back = ImageIO.read( new ByteArrayInputStream( jpg ) );
		assertEquals( 16, back.getWidth() );
		assertNotEquals( 0, jpg.length );

		// A transformer built without an image cannot encode and throws
		// PictureTransformationException.
		assertThrows( PictureTransformationException.class, ( ) -> new PictureTransformer().encodeToJPG() );
	}
}
