package ch.taltarex.easylicense.demo;

import ch.taltarex.easylicense.LicenseException;
import ch.taltarex.easylicense.LicenseExpiredException;
import ch.taltarex.easylicense.LicenseNotFoundException;
import ch.taltarex.easylicense.encrypt.MessageDigestUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DemoLicense {
	private static final int MAX_TRIES = 1000;

	private static String m_encoding = "UTF-8";

	private File m_file;
	private long m_lastModified;

	/**
	 * 
	 * Constructor
	 * 
	 * @param file
	 *            the licensefile
	 * @throws LicenseNotFoundException
	 */
	public DemoLicense(File file) throws LicenseNotFoundException {
		if (!file.exists())
			throw new LicenseNotFoundException(
					"License "
							+ file.getAbsolutePath() + " not found");
		m_file = file;
		m_lastModified = file.lastModified();
	}

	/**
	 * Check the lizense. If the number of tries is reached it will throw an
	 * excetpion. If there is any problem it also throws an exception.
	 * 
	 * @return the number of remaining tries
	 * @throws LicenseExpiredException
	 *             if the number of tries is reached
	 * 
	 */
	public int checkLizense() throws LicenseExpiredException, LicenseException {
		// it's not so secure but hard for noobs
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(m_file), m_encoding));
			String line = reader.readLine();
			reader.close();

			int remainingTries = parseRemainingTriesFromString(line);
			if (remainingTries <= 0)
				throw new LicenseExpiredException("the license expired");

			remainingTries--;
			line = createString(remainingTries);

			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(m_file), m_encoding));
			writer.write(line);
			writer.close();
			m_file.setLastModified(m_lastModified);
			remainingTries++; // for displaying purposes
			return remainingTries;
		} catch (FileNotFoundException e) {
			throw new LicenseException("File not found");
		} catch (IOException e) {
			throw new LicenseException("Error reading the license file :"
					+ e.getMessage(), e);
		}
	}

	private String createString(int remainingTries) throws LicenseException {
		return MessageDigestUtility.encrypt(remainingTries);
	}

	/**
	 * Parses a crytpstring to determine the number of tries. This can be
	 * cracked but is hard to read for noobs :)
	 * 
	 * @param line
	 *            the line being parsed
	 * 
	 * @return the number of trie or 0 if not valid
	 * 
	 * @throws LicenseException
	 *             in case of an error
	 */
	private int parseRemainingTriesFromString(String line)
			throws LicenseException {
		for (int i = 0; i <= MAX_TRIES; i++) {
			String expeceted = MessageDigestUtility.encrypt(i);
			if (expeceted.equals(line)) {
				return i;
			}
		}
		return 0;
	}

}
