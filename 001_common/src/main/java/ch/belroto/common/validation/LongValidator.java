/*
 * Parses decimal text such as "-42" into a Long; out-of-range or non-digit input raises
 * ValidatorException.
 */
package ch.belroto.common.validation;

public class LongValidator implements Validator {
	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		try {
			return new Long(value);
		} catch (NumberFormatException e) {
			throw new ValidatorException("Invalid Long: "+value);
		}
	}
}
