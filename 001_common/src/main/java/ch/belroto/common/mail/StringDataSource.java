package ch.belroto.common.mail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Class to provide a simple no charset set data source for the mail api
 * 
 */
public class StringDataSource implements DataSource {
	/**
	 * Read-only DataSource over an in-memory string.
	 */
	private String m_data;
	private String m_contentType;

	/**
	 * creates the data source.
	 * @param data unencoded string
	 * @param contentType content type. use constatns from MailUtilty class
	 */
	public StringDataSource(String data, String contentType) {
		m_data = data;
		m_contentType = contentType;
	}

	/** {@inheritDoc} */
	public InputStream getInputStream() throws IOException {
		// Bytes use the platform default charset, and the content type carries no charset
		// parameter.
		return new ByteArrayInputStream(m_data.getBytes());
	}

	/** {@inheritDoc} */
	public String getContentType() {
		return m_contentType;
	}

	/** {@inheritDoc} */
	public String getName() {
		// The name includes the package's manifest Implementation-Version, or "null" when none is
		// set.
		return "StringDataSource Version " + getClass().getPackage().getImplementationVersion();
	}

	/** {@inheritDoc} */
	public OutputStream getOutputStream() throws IOException {
		// Writing is never supported.
		throw new IOException("No Outputstream available");
	}

}
