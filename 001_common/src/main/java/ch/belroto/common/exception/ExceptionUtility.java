package ch.belroto.common.exception;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class ExceptionUtility
{
	private static Logger		m_log		= Logger.getLogger( ExceptionUtility.class );
	/**
	 * Optional getters tried on each cause; a row appears only when the class has the public
	 * no-arg method.
	 */
	private static String[]		m_methods	= { "getKey" };

	/**
	 * Create a string representation of the exception with all nested causes.
	 * No class filter is applied to the stack.
	 * 
	 * @param e
	 *            Exception to convert.
	 * @return Formated String with exception information.
	 */
	public static String ExceptionToString( Throwable e )
	{
		return ExceptionToString( e, null );
	}

	/**
	 * Create a string representation of the exception with all nested causes.
	 * 
	 * @param e
	 *            Exception to convert.
	 * @param classFilter
	 *            Only shows the stack lines whose class name contains the given filter, null if you don't want filter.
	 * @return Formated String with exception information.
	 */
	public static String ExceptionToString( Throwable e, String classFilter )
	{
		String text = new String();

		Throwable cause = e;
		// Walks the whole cause chain, outermost first, until getCause returns null.
		while ( cause != null )
		{
			// The separator goes only between causes, never before the first one.
			if ( cause != e )
				text += "\nNested Exception\n";

			text += "Exception\t: " + cause.getClass().getName();
			text += "\nMessage\t\t: " + cause.getMessage();

			for ( int i = 0; i < m_methods.length; i++ )
			{
				try
				{
					// A missing method throws NoSuchMethodException, logged at debug level, so
					// ordinary exceptions just get no "Key" row.
					Method m = cause.getClass().getMethod( m_methods[i] );

					// substring(3) strips "get": "getKey" prints as "Key".
					text += "\n" + m_methods[i].substring( 3 ) + "\t\t: " + m.invoke( cause );

				}
				catch ( Exception e1 )
				{
					m_log.debug( "Error getting " + m_methods[i] + " : " + e1.getMessage() );
				}
			}

			text += "\nStack\t\t: ";
			StackTraceElement stack[] = cause.getStackTrace();

			for ( int i = 0; i < stack.length; i++ )
			{
				// The filter is a substring match on the fully qualified class name.
				if ( classFilter == null || stack[i].getClassName().indexOf( classFilter ) >= 0 )
				{
					// Indentation depends on the frame index, not on what was printed, so a
					// filtered-out frame 0 leaves the first printed line indented.
					text += ( i == 0 ? "" : "\t\t  " ) + stack[i].getClassName() + ": Line " + stack[i].getLineNumber()
							+ "\n";
				}
			}
			cause = cause.getCause();
		}

		return text;
	}
}
