/*
 * Tests DemoLicense, which reads a count of remaining tries from a file written as
 * MessageDigestUtility.encrypt text. Each checkLizense call returns the tries left and uses one,
 * and throws LicenseExpiredException once none are left.
 */
package ch.taltarex.easylicense.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.taltarex.easylicense.LicenseExpiredException;
import ch.taltarex.easylicense.LicenseNotFoundException;
import ch.taltarex.easylicense.encrypt.MessageDigestUtility;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DemoLicenseTest {

	@Test
	public void eachCheckUsesOneTryUntilNoneIsLeft(@TempDir Path dir) throws Exception {
		File file = dir.resolve("tries").toFile();
		// The file holds the encrypted form of 2.
		Files.write(file.toPath(), MessageDigestUtility.encrypt(2).getBytes("UTF-8"));
		long modified = file.lastModified();

		DemoLicense license = new DemoLicense(file);
		// The calls return 2 and then 1, and the third call throws.
		assertEquals(2, license.checkLizense());
		assertEquals(1, license.checkLizense());
		assertThrows(LicenseExpiredException.class, license::checkLizense);
		// The file's modification time is unchanged after the calls, so these checks do not
		// rewrite the file.
		assertEquals(modified, file.lastModified());
	}

	@Test
	public void unreadableTriesCountAsNoneAndAMissingFileIsNotFound(@TempDir Path dir) throws Exception {
		File file = dir.resolve("tries").toFile();
		// A plain "5" is not in the encrypted form and counts as no tries at all.
		Files.write(file.toPath(), "5".getBytes("UTF-8"));
		assertThrows(LicenseExpiredException.class, new DemoLicense(file)::checkLizense);

		// A missing file already fails in the constructor.
		assertThrows(LicenseNotFoundException.class, () -> new DemoLicense(new File(dir.toFile(), "none")));
	}
}
