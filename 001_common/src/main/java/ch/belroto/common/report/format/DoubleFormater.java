/*
 * Formats a double with grouping and four decimals: 1234.5 gives 1,234.5000 in English locales.
 */
package ch.belroto.common.report.format;

import java.text.DecimalFormat;

/**
 * formater for double
 * 
 */
public class DoubleFormater extends AbstractNumberFormater {

    /** {@inheritDoc} */
    protected DecimalFormat getDecimalFormat() {
        return new DecimalFormat("###,##0.0000");
    }
}
