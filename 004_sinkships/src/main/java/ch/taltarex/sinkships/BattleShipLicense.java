/*
 * Loads and checks one product license and serves its data. The private constructor reads from
 * GameResources the license file path, the key, the product name and three license property names.
 * It then loads the license through LicenseManager and rejects it when its product entry differs.
 * getInstance caches the result, and the getters read the licensee, e-mail and expiration from
 * that single License.
 */
package ch.taltarex.sinkships;

import ch.taltarex.easylicense.License;
import ch.taltarex.easylicense.LicenseException;
import ch.taltarex.easylicense.LicenseInvalidException;
import ch.taltarex.easylicense.LicenseManager;
import ch.taltarex.easylicense.LicenseNotFoundException;
import ch.taltarex.games.common.resource.GameResources;

import java.io.File;
import java.util.Date;

public class BattleShipLicense {

    private static final String LICENSE_FILE_PROPERTY = "LICENSE.FILE";
    private static final String LICENSE_KEY_PROPERTY = "LICENSE.PUBLIC.KEY";

    public static final String LICENSE_PRODUCT_PROPERTY = "LICENSE.PRODUCT.PROPERTY";
    public static final String LICENSE_LICENSEE_PROPERTY = "LICENSE.LICENSEE.PROPERTY";
    public static final String LICENSE_EMAIL_PROPERTY = "LICENSE.EMAIL.PROPERTY";
    public static final String LICENSE_PRODUCT_NAME_PROPERTY = "LICENSE.PRODUCT";

    private static BattleShipLicense m_instance;

    private License m_license;
    private String m_privateKey;
    private String m_licenseFile;
    private String m_productName;
    private String m_productProperty;
    private String m_licenseeProperty;
    private String m_emailProperty;

	private BattleShipLicense() throws LicenseException {
		m_privateKey = GameResources.getInstance().getProperty(LICENSE_KEY_PROPERTY);
		m_licenseFile = GameResources.getInstance().getProperty(LICENSE_FILE_PROPERTY);
		m_productName = GameResources.getInstance().getProperty(LICENSE_PRODUCT_NAME_PROPERTY);
		m_productProperty = GameResources.getInstance().getProperty(LICENSE_PRODUCT_PROPERTY);
		m_licenseeProperty = GameResources.getInstance().getProperty(LICENSE_LICENSEE_PROPERTY);
		m_emailProperty = GameResources.getInstance().getProperty(LICENSE_EMAIL_PROPERTY);
		
		// The file is checked first, so a missing file is reported as a LicenseNotFoundException
		// naming the path before LicenseManager is asked to read it.
		File licFile = new File(m_licenseFile);
		if (!licFile.exists()) {
			throw new LicenseNotFoundException(m_licenseFile + " not found");
		}
		m_license = LicenseManager.getLicense(new File(m_licenseFile),m_privateKey);
		// The resource LICENSE.PRODUCT.PROPERTY only names which license entry holds the product;
		// that entry's value must equal the resource LICENSE.PRODUCT, or the license is rejected.
		if (!m_productName.equals(m_license.getProperty(m_productProperty))) {
			throw new LicenseInvalidException("License not for product " + m_productName);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; if the constructor
	 * throws, m_instance stays null and the next call tries again.
	 */
	public static synchronized BattleShipLicense getInstance() throws LicenseException {
		if (m_instance == null) {
			m_instance = new BattleShipLicense();
		}
		return m_instance;
	}
	
	/**
	 * Returns null when the license throws a LicenseException for its expiration.
	 */
	public Date getExpiration() {
		Date out = null;
		try {
			out = m_license.getExpiration();
		} catch (LicenseException e) {
			
		}
		return out;
	}
	
	public String getLicensee() {
		return getLicenseProperty(m_licenseeProperty);
	}

	public String getLicenseeEmail() {
		return getLicenseProperty(m_emailProperty);
	}

	/**
	 * The property names passed here were read from resources at construction, so the license
	 * entries used for licensee and e-mail are set by configuration.
	 */
	private String getLicenseProperty(String property) {
		return m_license.getProperty(property);
	}

}
