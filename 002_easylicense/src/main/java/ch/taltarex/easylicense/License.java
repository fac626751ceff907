package ch.taltarex.easylicense;

import ch.taltarex.easylicense.encrypt.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This represents a license. It contains all the attributes beloning to a
 * license.
 */
public class License {

	public static final String PROPERTY_EXPIRATION = "expiration";
	public static final String PROPERTY_SIGNATURE = "signature";

	public static String FILE_ENCODING = "UTF8";

	/**
	 * DateFormat for the expiration date
	 */
	private static final DateFormat s_date_format = new SimpleDateFormat(
			"dd.MM.yyyy");

	/**
	 * Returns the dateformat used for expiration
	 * 
	 * @return the dateformat used for expiration
	 */
	public static DateFormat getDateFormat() {
		return s_date_format;
	}

	/**
	 * Reads the license from the given file.
	 * 
	 * @param file
	 *            the source
	 * 
	 * @return the new license object
	 * 
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public static License read(File file) throws LicenseException {
		try {
			return read(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new LicenseException("File "
					+ file + " not found", e);
		}
	}

	/**
	 * Reads a license from the given stream. This can be usefull if you put the
	 * license within a jar an read it from the classpath.
	 * 
	 * @param input
	 *            the source
	 * @return the new license object
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public static License read(InputStream input) throws LicenseException {
		try {
			License l = new License();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					input, FILE_ENCODING));
			String line = reader.readLine();
			while (line != null) {
				StringTokenizer tokens = new StringTokenizer(line, "=");
				if (tokens.countTokens() == 2) {
					String key = tokens.nextToken();
					String value = tokens.nextToken();
					l.setProperty(key, value);
				}
				line = reader.readLine();
			}
			reader.close();
			return l;
		} catch (IOException e) {
			throw new LicenseException(
					"Error reading the stream: " + e.getMessage(), e);
		}
	}

	private Properties m_properties = new Properties();

	public License() {

	}

	/**
	 * Returns the datapart of the license. This means the concattenation of all
	 * properties without the signature.
	 * 
	 * 
	 * @return the data part
	 */
	public String getData() {
		StringBuffer out = new StringBuffer();
		Set keySet = m_properties.keySet();
		List keys = new ArrayList();
		Iterator itKeys = keySet.iterator();
		while (itKeys.hasNext()) {
			String key = (String) itKeys.next();
			keys.add(key);
		}
		Collections.sort(keys);
		itKeys = keys.iterator();
		while (itKeys.hasNext()) {
			String key = (String) itKeys.next();
			if (!PROPERTY_SIGNATURE.equals(key)) {
				if (out.length() > 0)
					out.append("\n");
				out.append(key + "=" + m_properties.getProperty(key));
			}
		}
		return out.toString();
	}

	/**
	 * Returns the expiration date for this license
	 * 
	 * @return the expiration date
	 */
	public Date getExpiration() throws LicenseException {
		Date expiration = null;
		String s = (String) m_properties.getProperty(PROPERTY_EXPIRATION);
		if (s != null) {
			try {
				expiration = s_date_format.parse(s);
			} catch (ParseException e) {
				throw new LicenseException(
						"invalid dateformat :" + s, e);
			}
		}
		return expiration;
	}

	/**
	 * Returns the property of this license
	 * 
	 * @param key
	 *            the key of the property
	 * 
	 * @return the value of the property or null if not found
	 */
	public String getProperty(String key) {
		return m_properties.getProperty(key);
	}

	/**
	 * Returns the signature of the license
	 * 
	 * @return the signature
	 */
	public byte[] getSignature() {
		byte[] signature = null;
		String sign = (String) m_properties.getProperty(PROPERTY_SIGNATURE);
		if (sign != null) {
			signature = StringUtil.toByteArray(sign);
		}
		return signature;
	}

	/**
	 * Set the expiration date of this license
	 * 
	 * @param expiration
	 *            the expiration date
	 */
	public void setExpiration(Date expiration) {
		if (expiration != null) {
			String text = s_date_format.format(expiration);
			m_properties.put(PROPERTY_EXPIRATION, text);
		}
	}

	/**
	 * Sets a property for this license
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void setProperty(String key, String value) {
		m_properties.setProperty(key, value);
	}

	/**
	 * Sets the signature of the license
	 * 
	 * @param signature
	 *            the signature
	 */
	public void setSignature(byte[] signature) {
		if (signature != null) {
			String sign = StringUtil.toString(signature);
			m_properties.put(PROPERTY_SIGNATURE, sign);
		}
	}

	/**
	 * Writes the license to the given file.
	 * 
	 * @param file
	 *            the file
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public void write(File file) throws LicenseException {
		try {
			write(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			throw new LicenseException("File " + file + " not found", e);
		}
	}

	/**
	 * Writes the license to the given stream.
	 * 
	 * @param out
	 *            the stream
	 * @throws LicenseException
	 *             if anything went wrong
	 */
	public void write(OutputStream out) throws LicenseException {
		try {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					out, FILE_ENCODING));
			writer.write(getData() + "\n");
			String sign = m_properties.getProperty(PROPERTY_SIGNATURE);
			if (sign != null) {
				writer.write(PROPERTY_SIGNATURE + "=" + sign);
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			throw new LicenseException(
					"error writing to the stream: " + e.getMessage(), e);
		}
	}
}
