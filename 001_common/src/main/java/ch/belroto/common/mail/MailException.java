package ch.belroto.common.mail;

/**
 * Exception thrown when a mail cannot be built or sent.
 */
public class MailException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor that sets the message and the cause
	 * @param message Message of the exception
	 * @param cause Cause of the exception
	 */
	public MailException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
