/*
 * Single-method contract that turns a throwable into formatted text.
 */
package ch.belroto.common.exception;

public interface ExceptionFormater
{
	public String formatThrowable( Throwable t );
}
