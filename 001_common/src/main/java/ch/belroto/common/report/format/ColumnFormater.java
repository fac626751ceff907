package ch.belroto.common.report.format;

import ch.belroto.common.report.ReportException;

/**
 * interface for formaters. 
 * 
 */
public interface ColumnFormater {

    /**
     * formats value passed as a string
     * @param value value to be formated
     * @return String formated value
     * @throws ReportException Exception
     */
    public String formatValue(Object value) throws ReportException;
}
