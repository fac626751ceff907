package ch.taltarex.easylicense;

/**
 * Base of all license exceptions: anything that went wrong while reading,
 * generating or validating a license.
 * 
 */
public class LicenseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public LicenseException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 */
	public LicenseException(String message) {
		super(message);
	}
}
