/*
 * Formats a Date cell, adding the time only when it is not midnight.
 */
package ch.belroto.common.report.format;

import ch.belroto.common.report.ReportException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * formater for dates
 * 
 */
public class DateFormater implements ColumnFormater {

    /** {@inheritDoc} */
    public String formatValue(Object value) throws ReportException {
        String dateFormat = null;
        // A value that is not a Date throws ClassCastException here.
        Date d = ((Date)value);

        // sets reformater according to value    
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Milliseconds are ignored: 10:00:00 gives date and time, 00:00:00.500 only the date, in
        // the default time zone.
        if (c.get(Calendar.HOUR_OF_DAY) > 0 || c.get(Calendar.MINUTE) > 0 || c.get(Calendar.SECOND) > 0) {
            dateFormat = "dd.MM.yyy HH:mm:ss";
        } else {
            dateFormat = "dd.MM.yyy";
        }
        
        return new SimpleDateFormat(dateFormat).format(value);
    }
    
}
