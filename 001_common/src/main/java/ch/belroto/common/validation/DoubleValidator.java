/*
 * Converts text to a Double, wrapping NumberFormatException in a ValidatorException that quotes
 * the rejected input.
 */
package ch.belroto.common.validation;

public class DoubleValidator implements Validator {

	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		try {
			return new Double(value);
		} catch (NumberFormatException e) {
			throw new ValidatorException("Invalid Double:"+value);
		}
	}

}
