/*
 * Formats a float with grouping and two decimals: 1234.5 gives 1,234.50 in English locales.
 */
package ch.belroto.common.report.format;

import java.text.DecimalFormat;

/**
 * formater for float
 * 
 */
public class FloatFormater extends AbstractNumberFormater {

    /** {@inheritDoc} */
    protected DecimalFormat getDecimalFormat() {
        return new DecimalFormat("###,###,##0.00");
    }
}
