package ch.belroto.common.validation;

/**
 * Exception thrown when a value does not pass its validator.
 */
public class ValidatorException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor that sets the message
	 * @param message Message of the exception
	 */
	public ValidatorException( String message )
	{
		super( message );
	}

	/**
	 * Constructor that sets the message and the cause
	 * @param message Message of the exception
	 * @param cause Cause of the exception
	 */
	public ValidatorException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
