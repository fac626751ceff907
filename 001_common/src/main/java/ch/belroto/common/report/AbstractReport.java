/*
 * Keeps the report title read from the parameters under the key title; it stays null when the key
 * is absent.
 */
package ch.belroto.common.report;

import java.util.Properties;

/**
 * abstract report class.
 * 
 */
public abstract class AbstractReport implements Report {

	protected String m_title;

	/**
	 * Title for report
	 */
	public static final String PAR_TITLE = "title";
	
	/** {@inheritDoc} */
	public void setParameter(Properties parameter) {
		m_title = parameter.getProperty(PAR_TITLE);
	}

}
