/*
 * Shared base for the exception formatters. Subclasses walk a throwable's cause chain and call
 * getAttributes and getFormatedStack on each throwable, then render the results in their own
 * layout.
 */
package ch.belroto.common.exception;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractExceptionFormater implements ExceptionFormater
{
	protected Logger				m_log	= Logger.getLogger( ExceptionUtility.class );

	abstract public String formatThrowable( Throwable exception );

	public HashMap<String, String> getAttributes( Throwable exception, List<String> excludedMethods )
	{
		HashMap<String, String> props = new HashMap<String, String>();

		Method[] methods = exception.getClass().getMethods();

		for ( int i = 0; i < methods.length; i++ )
		{
			// indexOf == 0 means the name starts with "get". getCause and getStackTrace are always
			// skipped, because subclasses follow the cause chain and print the stack themselves.
			if ( methods[i].getName().indexOf( "get" ) == 0 && !methods[i].getName().equals( "getCause" )
				&& !methods[i].getName().equals( "getStackTrace" ) )
			{
				if ( !excludedMethods.contains( methods[i].getName() ) )
				{
					try
					{
						// The key drops the "get" prefix, so getMessage becomes "Message". A
						// getter that needs arguments, or that returns null, throws here; the
						// error is logged and that key is left out. HashMap gives no fixed row
						// order.
						props.put( methods[i].getName().substring( 3 ), methods[i].invoke( exception ).toString() );
					}
					catch ( Exception e )
					{
						m_log.error( "Error invoking method " + methods[i].getName() + " :" + e.getMessage() );
					}
				}
			}
		}
		return props;
	}

	public List<String> getFormatedStack( Throwable exception )
	{
		List<String> out = new ArrayList<String>();

		StackTraceElement[] stack = exception.getStackTrace();
		for ( int i = 0; i < stack.length; i++ )
		{
			out.add( new String( stack[i].getClassName() + ": Line " + stack[i].getLineNumber() ) );
		}

		return out;
	}

}
