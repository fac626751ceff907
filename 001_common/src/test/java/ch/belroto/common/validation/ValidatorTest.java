/*
 * Tests the validators that the ValidatorFactory singleton creates per target class. Each
 * validator turns text into a typed value or throws ValidatorException, for bad text and for
 * classes that have no validator.
 */
package ch.belroto.common.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

public class ValidatorTest {

	/**
	 * Gets the validator for the type and converts the text in one step.
	 */
	private static Object validate(Class<?> type, String value) throws ValidatorException {
		return ValidatorFactory.getInstance().createValidator(type).validateValue(value);
	}

	@Test
	public void eachTypeConvertsValidText() throws ValidatorException {
		// Both words and digits are accepted as booleans, as "yes" and "0" show.
		assertEquals(Boolean.TRUE, validate(Boolean.class, "yes"));
		assertEquals(Boolean.FALSE, validate(Boolean.class, "0"));
		// Dates are read as day.month.year, and 29 February is accepted in the leap year 2024.
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(), validate(Date.class, "29.02.2024"));
		assertEquals(1.5d, validate(Double.class, "1.5"));
		assertEquals(2.5f, validate(Float.class, "2.5"));
		assertEquals(42, validate(Integer.class, "42"));
		assertEquals(9876543210L, validate(Long.class, "9876543210"));
		assertEquals("any text", validate(String.class, "any text"));
	}

	@Test
	public void badTextAndUnknownTypesFail() {
		assertThrows(ValidatorException.class, () -> validate(Boolean.class, "maybe"));
		assertThrows(ValidatorException.class, () -> validate(Date.class, "2024-02-29"));
		// A comma as the decimal separator is rejected.
		assertThrows(ValidatorException.class, () -> validate(Double.class, "1,5"));
		assertThrows(ValidatorException.class, () -> validate(Float.class, "x"));
		// 3000000000 is above the int maximum of 2147483647.
		assertThrows(ValidatorException.class, () -> validate(Integer.class, "3000000000"));
		assertThrows(ValidatorException.class, () -> validate(Long.class, "1.0"));
		// StringBuilder has no validator, and this also surfaces as ValidatorException.
		assertThrows(ValidatorException.class, () -> validate(StringBuilder.class, "x"));
	}
}
