package ch.belroto.common.validation;

/**
 * The Interface <code>Validator</code> defines a simple set of validation
 * functions.
 */
public interface Validator {
	/**
	 * Validates the value for the specific validator. Will be any syntactic
	 * check. For numbers, types are validated (integer, float....)
	 * 
	 * @param value
	 *            to be checked
	 * @return the object
	 * @throws ValidatorException
	 */
	public Object validateValue(String value) throws ValidatorException;
}
