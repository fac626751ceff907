package ch.taltarex.easylicense.encrypt;

/**
 * Converts bytes to a text form and back. The text holds hexadecimal digits
 * only, so it has no '=' and no line break and can stand in a license file.
 */
public class StringUtil {
	private static final String DIGITS = "0123456789abcdef";

	/**
	 * Returns the text form of the bytes, two digits each.
	 * 
	 * @param bytes
	 *            the bytes
	 * @return the text
	 */
	public static String toString(byte[] bytes) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			out.append(DIGITS.charAt((bytes[i] >> 4) & 0xf));
			out.append(DIGITS.charAt(bytes[i] & 0xf));
		}
		return out.toString();
	}

	/**
	 * Returns the bytes of a text made by toString.
	 * 
	 * @param text
	 *            the text
	 * @return the bytes
	 */
	public static byte[] toByteArray(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
