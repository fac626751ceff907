/*
 * Formats an integer with grouping and no decimals: 1234567 gives 1,234,567 in English locales.
 */
package ch.belroto.common.report.format;

import java.text.DecimalFormat;

/**
 * formater for integer
 * 
 */
public class IntegerFormater extends AbstractNumberFormater {

    /** {@inheritDoc} */
    protected DecimalFormat getDecimalFormat() {
        return new DecimalFormat("###,###,###,##0");
    }
}
