package ch.taltarex.easylicense.encrypt;

import ch.taltarex.easylicense.LicenseException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Signs license data with a private key and verifies it with the public key
 * (RSA, the algorithm of the KeyUtil key pairs).
 */
public class SignatureUtil {
	private static final String ALGORITHM = "SHA256withRSA";
	private static final String ENCODING = "UTF8";

	/**
	 * Creates the signature of the data.
	 * 
	 * @param data
	 *            the data to sign
	 * @param key
	 *            the private key
	 * @return the signature
	 * @throws LicenseException
	 *             if the data cannot be signed
	 */
	public static byte[] createSignature(String data, PrivateKey key)
			throws LicenseException {
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(key);
			signature.update(data.getBytes(ENCODING));
			return signature.sign();
		} catch (GeneralSecurityException e) {
			throw new LicenseException("Error signing: " + e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			throw new LicenseException("Error signing: " + e.getMessage(), e);
		}
	}

	/**
	 * Checks the signature of the data.
	 * 
	 * @param data
	 *            the signed data
	 * @param signature
	 *            the signature, null if there is none
	 * @param key
	 *            the public key
	 * @return true if the signature holds for the data
	 * @throws LicenseException
	 *             if the signature cannot be checked
	 */
	public static boolean verifySignature(String data, byte[] signature,
			PublicKey key) throws LicenseException {
		if (signature == null)
			return false;
		try {
			Signature verifier = Signature.getInstance(ALGORITHM);
			verifier.initVerify(key);
			verifier.update(data.getBytes(ENCODING));
			return verifier.verify(signature);
		} catch (GeneralSecurityException e) {
			throw new LicenseException("Error verifying: " + e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			throw new LicenseException("Error verifying: " + e.getMessage(), e);
		}
	}
}
