/*
 * Parses a day.month.year string into a java.util.Date, reporting failures with the required
 * pattern.
 */
package ch.belroto.common.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateValidator implements Validator {
	public static final String DATE_FORMAT = "dd.MM.yyyy";
	/*
	 * @see ch.belroto.common.validation.Validator#validateValue(java.lang.String)
	 */
	public Object validateValue(String value) throws ValidatorException {
		try {
			// A fresh formatter per call shares no state; lenient parsing accepts 32.01.2020 as
			// 01.02.2020.
			return new SimpleDateFormat(DATE_FORMAT).parse(value);
		} catch (ParseException e) {
			throw new ValidatorException("Invalid Date "+value+". required format = "+DATE_FORMAT);
		}
	}
}
