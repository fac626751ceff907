package ch.belroto.common.validation;

public class BooleanValidator implements Validator {
	private final String[] VALUE_TRUE = { "1","TRUE","YES" }; 
	private final String[] VALUE_FALSE = { "0","FALSE","NO" };
	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		// check if value is in the list for TRUE
		for (int i = 0; i < VALUE_TRUE.length; i++) {
			// Matching ignores case, so "yes" and "Yes" both give true. A null value throws
			// NullPointerException, not ValidatorException.
			if (value.toUpperCase().equals(VALUE_TRUE[i])) {
				return new Boolean(true);
			}
		}
		// check if value is in the list for FALSE
		for (int i = 0; i < VALUE_FALSE.length; i++) {
			if (value.toUpperCase().equals(VALUE_FALSE[i])) {
				return new Boolean(false);
			}
		}
		// not found
		throw new ValidatorException("Invalid Boolean: "+value);
	}
}
