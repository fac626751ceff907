package ch.belroto.common.report.format;

import ch.belroto.common.report.ReportException;

/**
 * formater doing nothing else as returning string convertion of object
 * 
 */
public class StringFormater implements ColumnFormater {

    /** {@inheritDoc} */
    public String formatValue(Object value) throws ReportException {
        // Any object is accepted through toString; a null value throws NullPointerException.
        return value.toString();
    }

}
