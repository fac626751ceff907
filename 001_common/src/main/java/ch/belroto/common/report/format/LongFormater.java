/*
 * Formats a long with grouping and no decimals: 12345 gives 12,345 in English locales.
 */
package ch.belroto.common.report.format;

import java.text.DecimalFormat;

/**
 * formater for long
 * 
 */
public class LongFormater extends AbstractNumberFormater {

    /** {@inheritDoc} */
    protected DecimalFormat getDecimalFormat() {
        return new DecimalFormat("###,###,###,###,##0");
    }
}
