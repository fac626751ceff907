package ch.taltarex.easylicense;

import ch.taltarex.easylicense.encrypt.KeyUtil;
import ch.taltarex.easylicense.encrypt.SignatureUtil;

import java.io.File;
import java.util.Date;

/**
 * Instances of this class validate licenses and handles the others with
 * utilities.
 */
public class LicenseManager {
	public static String KEY_FILE = "key";

	/**
	 * Gets a specific license file and validates it. This is a utillity Method.
	 * 
	 * @param file
	 *            the license file
	 * @param publicKey
	 *            the encoded public key
	 * @return the valid license
	 * @throws LicenseExpiredException
	 *             the license is valid but expired
	 * @throws LicenseInvalidException
	 *             the license is invalid
	 * @throws LicenseException
	 *             if anything else went wrong
	 */
	public static License getLicense(File file, String publicKey)
			throws LicenseExpiredException, LicenseInvalidException,
			LicenseException {

		License lic = License.read(file);
		validateLicense(lic, publicKey);
		return lic;
	}

	/**
	 * Validates a license.
	 * 
	 * @param license
	 *            the license to be validated
	 * @param publicKey
	 *            the encoded public key
	 * 
	 * @throws LicenseExpiredException
	 *             the license is valid but expired
	 * @throws LicenseInvalidException
	 *             the license is invalid
	 * @throws LicenseException
	 *             if anything else went wrong
	 */
	public static void validateLicense(License license, String publicKey)
			throws LicenseException {

		if (license.getExpiration() != null) {
			if (new Date().after(license.getExpiration())) {
				throw new LicenseExpiredException(
						"The license expired at "
								+ License.getDateFormat().format(
										license.getExpiration()));
			}
		}

		if (!SignatureUtil.verifySignature(license.getData(), license
				.getSignature(), KeyUtil.decodePublicKey(publicKey)))
			throw new LicenseInvalidException(
					"The license is invalid");
	}

}
