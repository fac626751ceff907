/*
 * Creates RSA key pairs and turns keys into strings and back through StringUtil, so that keys can
 * be passed around as text, as LicenseGenerator and LicenseManager receive them. Private keys are
 * read as PKCS#8 and public keys as X.509, which are the forms getEncoded yields for RSA keys.
 * Failures are wrapped in a LicenseException with the same message code.
 */
package ch.taltarex.easylicense.encrypt;

import ch.taltarex.easylicense.LicenseException;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyUtil {
	private static String ALGORITHM = "RSA";

	/**
	 * Generates a new KeyPair
	 * 
	 * @return a new keypair
	 */
	public static KeyPair generateKeyPair() throws LicenseException {
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
			return keyGen.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException("LIC-0006", e);
		}
	}

	public static String encodeKey(PrivateKey key) {
		return StringUtil.toString(key.getEncoded());
	}

	public static String encodeKey(PublicKey key) {
		return StringUtil.toString(key.getEncoded());
	}

	/**
	 * The string is expected to come from encodeKey(PrivateKey); a public-key string will not
	 * parse as PKCS#8.
	 */
	public static PrivateKey decodePrivateKey(String key)
			throws LicenseException {
		try {
			byte[] encoded = StringUtil.toByteArray(key);
			// Get the object of PrivateKey
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(encoded);
			return keyFactory.generatePrivate(privateKeySpec);
		} catch (Throwable e) {
			throw new LicenseException("LIC-0006", e);
		}
	}

	public static PublicKey decodePublicKey(String key)
			throws LicenseException {
		try {
			// The string is expected to come from encodeKey(PublicKey).
			byte[] encoded = StringUtil.toByteArray(key);
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encoded);
			return keyFactory.generatePublic(publicKeySpec);
		} catch (Throwable e) {
			throw new LicenseException("LIC-0006", e);
		}
	}

	/**
	 * Generates a key pair and prints both keys in encoded form.
	 */
	public static void main(String[] args) throws LicenseException {
		System.out.println("Generating a key pair");
		// The generator is never initialized, so the key size is the provider's default.
		KeyPair pair = generateKeyPair();
		System.out.println("public key: "
				+ StringUtil.toString(pair.getPublic().getEncoded()));
		System.out.println("private key: "
				+ StringUtil.toString(pair.getPrivate().getEncoded()));

	}

}
