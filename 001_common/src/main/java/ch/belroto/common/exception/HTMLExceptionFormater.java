/*
 * Renders a throwable and each of its causes as HTML, with one table per throwable. Each table has
 * a row for every reflected getter value and a final Stack row listing the frames. When
 * m_withHeader is true, which is the default, the tables are wrapped in a full page. Its HEAD
 * holds either the inline CSS or a link to the stylesheet URL given to the constructor. Call
 * formatWithHTMLHeader(false) before formatThrowable to get only the table fragments, for example
 * to embed them in another page.
 */
package ch.belroto.common.exception;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HTMLExceptionFormater extends AbstractExceptionFormater
{
	private final String	CSS_ID_REPORT		= "report";
	private final String	CSS_ID_COL_TITLE	= "coltitle";
	/**
	 * Each constructor sets at most one of the two style fields. With neither set, HEAD stays
	 * empty.
	 */
	private String			m_styleText;
	private URL				m_styleURL;
	private boolean			m_withHeader		= true;

	public HTMLExceptionFormater()
	{

	}

	public HTMLExceptionFormater( String htmlStyle )
	{
		m_styleText = htmlStyle;
	}

	public HTMLExceptionFormater( URL htmlStyle )
	{
		m_styleURL = htmlStyle;
	}

	public String formatThrowable( Throwable exception )
	{
		StringBuffer out = new StringBuffer();

		if ( m_withHeader )
		{
			out.append( "<HTML>\n" );
			out.append( "<HEAD>\n" );
			// Inline style text is checked first, so it takes precedence if both fields were ever
			// set.
			if ( m_styleText != null )
			{
				out.append( "<STYLE TYPE=\"text/css\">\n" );
				out.append( m_styleText + "\n" );
				out.append( "</STYLE>\n" );
			}
			else if ( m_styleURL != null )
			{
				out.append( "<LINK REL=\"stylesheet\" type=\"text/css\" href=\"" );
				out.append( m_styleURL.toString() );
				out.append( "\" />" );
			}
			out.append( "</HEAD>\n" );
			out.append( "<BODY>\n" );
		}
		Throwable cause = exception;
		while ( cause != null )
		{
			out.append( "<P>\n" );
			out.append( "<TABLE class=\"" + CSS_ID_REPORT + "\">\n" );
			out.append( "<CAPTION>" + cause.getClass().getName() + "</CAPTION>" );

			List<String> excl = new ArrayList<String>();
			// Throwable's default getLocalizedMessage returns the same text as Message. getClass
			// would otherwise add a "Class" row that duplicates the caption.
			excl.add( "getLocalizedMessage" );
			excl.add( "getClass" );

			for ( Map.Entry<String, String> att : getAttributes( cause, excl ).entrySet() )
			{
				// Values get "&" escaped first, so the "&lt;" and "&gt;" added next are not
				// escaped again: "a<b" becomes "a&lt;b".
				out.append( "<TR>\n" );
				out.append( "<TD class=\"" + CSS_ID_COL_TITLE + "\">" + att.getKey() + "</TD>\n" );
				// Escape HTML special characters before converting line breaks
				out.append( "<TD>" + att.getValue().replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
						.replaceAll( "\n", "<br/>" ) + "</TD>\n" );
				out.append( "</TR>\n" );
			}
			out.append( "<TR>\n" );
			// The stack row always comes last, after the attribute rows.
			out.append( "<TD class=\"" + CSS_ID_COL_TITLE + "\">Stack</TD>\n" );
			out.append( "<TD><UL>\n" );
			for ( String line : getFormatedStack( cause ) )
			{
				out.append( "<LI>" + line + "</LI>\n" );
			}
			out.append( "</UL>\n" );
			out.append( "</TD>\n</TR>\n" );
			out.append( "</TABLE>\n" );
			out.append( "</P>\n" );
			// The loop ends when getCause returns null. Each cause gets its own paragraph and
			// table.
			cause = cause.getCause();
		}

		if ( m_withHeader )
		{
			out.append( "</BODY>\n" );
			out.append( "</HTML>\n" );
		}

		return out.toString();
	}

	/**
	 * Define if the header and footer of the HTML file will be added
	 * 
	 * @param withHeader
	 *            true will add HTML, BODY, HEAD, ... false will not
	 */
	public void formatWithHTMLHeader( boolean withHeader )
	{
		m_withHeader = withHeader;
	}

}
