package ch.belroto.common.report.format;

import ch.belroto.common.report.ReportException;

import java.text.DecimalFormat;

/**
 * helper class provideing the basics for all number related formaters
 * 
 */
public abstract class AbstractNumberFormater implements ColumnFormater {

    /** 
     * creates decimal formater to use
     * @return decimal formater to use
     */
    protected abstract DecimalFormat getDecimalFormat();

    /** {@inheritDoc} */
    public String formatValue(Object value) throws ReportException {
        // A fresh DecimalFormat per call, so no instance is shared between calls or threads.
        DecimalFormat f = getDecimalFormat();
        
        try {
            return f.format(value);
        } catch (IllegalArgumentException e) {
            throw new ReportException("Invalid value for this formater: " + value, e);
        }
    }
}
