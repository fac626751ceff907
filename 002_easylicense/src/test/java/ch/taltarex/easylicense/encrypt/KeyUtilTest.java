/*
 * Runs KeyUtil.main with standard output captured, then checks that the printed public and private
 * keys decode and encode back to the same text.
 */
package ch.taltarex.easylicense.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.taltarex.easylicense.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class KeyUtilTest {

	@Test
	public void mainPrintsAKeyPairThatDecodes() throws Exception {
		// Standard output is restored in finally, so a failing main still leaves System.out intact
		// for the other tests.
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			KeyUtil.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// The expected output has three lines: a header, then "public key: " and "private key: "
		// each followed by the key text.
		String[] lines = out.toString().split("\n");
		assertEquals("Generating a key pair", lines[0].trim());
		String publicKey = lines[1].substring("public key: ".length()).trim();
		String privateKey = lines[2].substring("private key: ".length()).trim();

		assertEquals(publicKey, KeyUtil.encodeKey(KeyUtil.decodePublicKey(publicKey)));
		assertEquals(privateKey, KeyUtil.encodeKey(KeyUtil.decodePrivateKey(privateKey)));
		// Decoding private key text as a public key fails with LicenseException.
		assertThrows(LicenseException.class, () -> KeyUtil.decodePublicKey(privateKey));
	}
}
