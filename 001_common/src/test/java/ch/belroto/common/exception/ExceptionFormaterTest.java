/*
 * Checks the plain-text formatter, the HTML formatter and ExceptionUtility against one shared
 * exception: an IllegalStateException whose message holds an HTML tag, wrapping an IOException.
 * Each test formats m_error and looks for exact substrings, so the assertions depend on the labels
 * and tab layout of the output.
 */
package ch.belroto.common.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ExceptionFormaterTest
{
	/**
	 * The "<b>" in the message lets the HTML test check escaping. The single cause gives exactly
	 * one nested level, and the stack includes this class because the field is built when the test
	 * instance is created.
	 */
	private final Exception	m_error	= new IllegalStateException( "outer <b>", new java.io.IOException( "inner" ) );

	@Test
	public void textFormaterListsEveryCauseWithItsAttributesAndStack( )
	{
		String text = new TextExceptionFormater().formatThrowable( m_error );
		assertTrue( text.contains( "Message\t\t: outer <b>" ) );
		assertTrue( text.contains( "Message\t\t: inner" ) );
		// Splitting on the header gives one more piece than there are headers: "a Nested Exception
		// b" splits into 2, minus 1 gives 1, so exactly one cause section is expected.
		assertEquals( 1, text.split( "Nested Exception" ).length - 1 );
		// Stack entries are expected as a class name followed by ": Line".
		assertTrue( text.contains( "Stack\t\t: " + getClass().getName() + ": Line" ) );
	}

	@Test
	public void htmlFormaterEscapesValuesAndWrapsOnlyWhenAsked( )
	{
		HTMLExceptionFormater formater = new HTMLExceptionFormater( "td { color: red; }" );
		String html = formater.formatThrowable( m_error );
		assertTrue( html.startsWith( "<HTML>" ) );
		assertTrue( html.contains( "<STYLE TYPE=\"text/css\">\ntd { color: red; }" ) );
		assertTrue( html.contains( "<CAPTION>java.lang.IllegalStateException</CAPTION>" ) );
		assertTrue( html.contains( "<CAPTION>java.io.IOException</CAPTION>" ) );
		assertTrue( html.contains( "outer &lt;b&gt;" ) );
		assertFalse( html.contains( "<b>" ) );

		// Switching the header off on the same formatter makes it return a fragment that starts
		// with a paragraph and has no closing BODY.
		formater.formatWithHTMLHeader( false );
		String fragment = formater.formatThrowable( m_error );
		assertTrue( fragment.startsWith( "<P>" ) );
		assertFalse( fragment.contains( "</BODY>" ) );

		// A stylesheet URL produces a LINK element instead of an inline STYLE block. This
		// assertion expects the class resource to resolve to a file: URL.
		String linked = new HTMLExceptionFormater( getClass().getResource( "ExceptionFormaterTest.class" ) ).formatThrowable( m_error );
		assertTrue( linked.contains( "<LINK REL=\"stylesheet\" type=\"text/css\" href=\"file:" ) );
	}

	@Test
	public void exceptionToStringFiltersTheStackByClassName( )
	{
		String all = ExceptionUtility.ExceptionToString( m_error );
		assertTrue( all.startsWith( "Exception\t: java.lang.IllegalStateException\nMessage\t\t: outer <b>" ) );
		assertTrue( all.contains( "\nNested Exception\nException\t: java.io.IOException\nMessage\t\t: inner" ) );
		assertTrue( all.contains( "org.junit" ) );

		// With the class-name filter, org.junit frames are dropped and the frames of this test
		// class remain.
		String filtered = ExceptionUtility.ExceptionToString( m_error, "ExceptionFormaterTest" );
		assertFalse( filtered.contains( "org.junit" ) );
		assertTrue( filtered.contains( getClass().getName() + ": Line" ) );
	}
}
