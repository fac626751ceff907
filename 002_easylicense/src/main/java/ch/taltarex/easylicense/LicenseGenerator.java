package ch.taltarex.easylicense;

import ch.taltarex.easylicense.encrypt.KeyUtil;
import ch.taltarex.easylicense.encrypt.SignatureUtil;

import java.security.PrivateKey;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

/**
 * This creates new Licenses
 */
public class LicenseGenerator {
	private PrivateKey m_privateKey;
	private Date m_expiration;

	/**
	 * Creates a new instance for a license with the given private key in
	 * encoded form.
	 * 
	 * @param privateKey
	 *            the private key
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public LicenseGenerator(String privateKey) throws LicenseException {
		this(privateKey, null);
	}

	/**
	 * Creates a new instance for a license with the given private key in
	 * encoded form and the given expiration date.
	 * 
	 * @param privateKey
	 *            the private key
	 * @param expiration
	 *            the expiration date, or null for none
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public LicenseGenerator(String privateKey, Date expiration)
			throws LicenseException {
		setPrivateKey(privateKey);
		m_expiration = expiration;
	}

	/**
	 * Generates a new license for the given properties
	 * 
	 * @param properties
	 *            the properties
	 * 
	 * @return the new license
	 * 
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public License generateLicense(Properties properties)
			throws LicenseException {
		License license = new License();

		if (m_expiration != null) {
			license.setExpiration(m_expiration);
		}
		Iterator itKeys = properties.keySet().iterator();
		while (itKeys.hasNext()) {
			String key = (String) itKeys.next();
			license.setProperty(key, properties.getProperty(key));
		}

		byte[] signature = SignatureUtil.createSignature(license.getData(),
				m_privateKey);
		license.setSignature(signature);

		return license;
	}

	public void setPrivateKey(String privateKey) throws LicenseException {
		m_privateKey = KeyUtil.decodePrivateKey(privateKey);
	}

}
