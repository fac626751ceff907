package ch.taltarex.easylicense;

/**
 * This exception indicates that the license file does not exist
 * 
 */
public class LicenseNotFoundException extends LicenseException {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message
	 */
	public LicenseNotFoundException(String message) {
		super(message);
	}
}
