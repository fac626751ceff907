package ch.belroto.common.validation;

/**
 * Dummy Validator that does nothing
 */
public class StringValidator implements Validator {
	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		// doesn't validate anything, should be used
		// if there are no special checks to do
		return value;
	}
}
