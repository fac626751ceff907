/*
 * Parses decimal text such as "-42" into an Integer; out-of-range or non-digit input raises
 * ValidatorException.
 */
package ch.belroto.common.validation;

public class IntegerValidator implements Validator {

	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		try {
			return new Integer(value);
		} catch (NumberFormatException e) {
			throw new ValidatorException("Invalid Integer: "+value);
		}
	}
}
