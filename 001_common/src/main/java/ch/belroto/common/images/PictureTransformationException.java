package ch.belroto.common.images;

/**
 * Excpetion thrown when a transformation of a picutre fails.
 */
public class PictureTransformationException extends Exception
{
	/**
	 * Fixed so serialized instances stay readable while the class stays compatible.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Empty constructor
	 */
	public PictureTransformationException()
	{

	}

	/**
	 * Constructor that sets the message
	 * @param message Message of the exception
	 */
	public PictureTransformationException( String message )
	{
		super( message );
	}

	/**
	 * Constructor that sets teh message and the cause
	 * @param message Message of the exception
	 * @param cause Cause of the exception
	 */
	public PictureTransformationException( String message, Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Constructor which sets only the cause
	 * @param cause Cause of the exception
	 */
	public PictureTransformationException( Throwable cause )
	{
		// As in Throwable, the message becomes the cause's toString, or null for a null cause.
		super( cause );
	}
}
