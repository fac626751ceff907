/*
 * Renders a throwable and each nested cause as tab-aligned plain text. Each throwable gets "Name :
 * value" lines from the reflected getters, then its stack frames. A "Nested Exception" marker
 * separates consecutive throwables.
 */
package ch.belroto.common.exception;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextExceptionFormater extends AbstractExceptionFormater
{

	public String formatThrowable( Throwable exception )
	{
		String text = new String();

		Throwable cause = exception;
		while ( cause != null )
		{
			if ( cause != exception )
				text += "\nNested Exception\n";

			List<String> excl = new ArrayList<String>();
			// getClass is not excluded, so a "Class" line such as "class
			// java.lang.IllegalStateException" appears.
			excl.add( "getLocalizedMessage" );
			for ( Map.Entry<String, String> att : getAttributes( cause, excl ).entrySet() )
			{
				text += att.getKey( ) + "\t\t: "+att.getValue()+"\n";
			}
			text += "Stack\t\t: ";

			boolean firstLine = true;
			for ( String line : getFormatedStack( cause ) )
			{
				// The first frame follows "Stack : " on the same line. Later frames are indented
				// to line up under it.
				text += firstLine ? "" : "\t\t  ";
			  text += line + "\n";
			  firstLine = false;
			}

			cause = cause.getCause();
		}

		return text;
	}
}
