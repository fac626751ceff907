/*
 * Turns an int into a string by hashing it with SHA and converting the digest through StringUtil;
 * any failure becomes a LicenseException.
 */
package ch.taltarex.easylicense.encrypt;

import ch.taltarex.easylicense.LicenseException;

import java.security.MessageDigest;

public class MessageDigestUtility {
	private static final String ALGORITHM = "SHA";

	public static String encrypt(int value) throws LicenseException {
		try {
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			// Only the low byte is hashed, so 1 and 257 give the same string.
			md.update((byte) value);
			byte[] result = md.digest();
			return StringUtil.toString(result);
		} catch (Exception e) {
			throw new LicenseException("Error encrypting text: "
					+ e.getMessage(), e);
		}
	}

}
