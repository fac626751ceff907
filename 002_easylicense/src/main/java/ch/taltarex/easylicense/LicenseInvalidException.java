package ch.taltarex.easylicense;

/**
 * This exception indicates that the license is invalid
 * 
 */
public class LicenseInvalidException extends LicenseException {

	private static final long serialVersionUID = -7093529376996172028L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public LicenseInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 */
	public LicenseInvalidException(String message) {
		super(message);
	}

}
