package ch.belroto.common.report;

/**
 * Exception thrown when a report or one of its column values cannot be formated.
 */
public class ReportException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor that sets the message
	 * @param message Message of the exception
	 */
	public ReportException( String message )
	{
		super( message );
	}

	/**
	 * Constructor that sets the message and the cause
	 * @param message Message of the exception
	 * @param cause Cause of the exception
	 */
	public ReportException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
