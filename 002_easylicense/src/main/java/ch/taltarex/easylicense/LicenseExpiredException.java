package ch.taltarex.easylicense;

/**
 * This exception indicates that the license is expired or that no demo tries
 * are left
 * 
 */
public class LicenseExpiredException extends LicenseException {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 */
	public LicenseExpiredException(String message) {
		super(message);
	}
}
