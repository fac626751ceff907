/*
 * Tests the round trip of signed licenses. LicenseGenerator signs properties with the private key,
 * the license is written to a file, and LicenseManager reads it back with the public key, checking
 * the signature and the expiration. One key pair, kept as encoded text, serves all tests.
 */
package ch.taltarex.easylicense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.taltarex.easylicense.encrypt.KeyUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LicenseTest {
	private static String s_publicKey;
	private static String s_privateKey;

	/**
	 * Runs once, and every test uses the same encoded pair.
	 */
	@BeforeAll
	public static void createKeys() throws LicenseException {
		KeyPair pair = KeyUtil.generateKeyPair();
		s_publicKey = KeyUtil.encodeKey(pair.getPublic());
		s_privateKey = KeyUtil.encodeKey(pair.getPrivate());
	}

	private static Properties properties() {
		Properties props = new Properties();
		props.setProperty("product", "SinkShips");
		props.setProperty("licensee", "Ann Example");
		return props;
	}

	@Test
	public void generatedLicenseIsWrittenReadAndValid(@TempDir Path dir) throws Exception {
		File file = dir.resolve("license.lic").toFile();
		// A generator without a date produces a license whose expiration is null.
		new LicenseGenerator(s_privateKey).generateLicense(properties()).write(file);

		License read = LicenseManager.getLicense(file, s_publicKey);
		assertEquals("Ann Example", read.getProperty("licensee"));
		assertNull(read.getExpiration());

		// Tomorrow is now plus 24*3600*1000 = 86,400,000 ms.
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
		new LicenseGenerator(s_privateKey, tomorrow).generateLicense(properties()).write(file);
		read = LicenseManager.getLicense(file, s_publicKey);
		// The dates are compared through the License date format, so only the parts that format
		// keeps have to survive the round trip.
		assertEquals(License.getDateFormat().format(tomorrow), License.getDateFormat().format(read.getExpiration()));
	}

	@Test
	public void changedLicenseIsInvalid(@TempDir Path dir) throws Exception {
		File file = dir.resolve("license.lic").toFile();
		new LicenseGenerator(s_privateKey).generateLicense(properties()).write(file);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Changing a signed value in the file makes the signature check fail when the license is
		// read.
		Files.write(file.toPath(), text.replace("Ann Example", "Bob Example").getBytes(StandardCharsets.UTF_8));

		assertThrows(LicenseInvalidException.class, () -> LicenseManager.getLicense(file, s_publicKey));

		// A license that was never signed fails validation with the same exception.
		License unsigned = new License();
		unsigned.setProperty("product", "SinkShips");
		assertThrows(LicenseInvalidException.class, () -> LicenseManager.validateLicense(unsigned, s_publicKey));
	}

	@Test
	public void expiredLicenseIsRefused() throws Exception {
		// A license that expired 365 days ago is correctly signed but still refused as expired.
		Date lastYear = new Date(System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
		License license = new LicenseGenerator(s_privateKey, lastYear).generateLicense(properties());
		assertThrows(LicenseExpiredException.class, () -> LicenseManager.validateLicense(license, s_publicKey));
	}
}
