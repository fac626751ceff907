package ch.belroto.common.report;

import java.util.ArrayList;
import java.util.List;

/**
 * simple implementation for tabuler filedata
 * 
 */
public class SimpleReportData implements ReportData {

    /**
     * Rows stay in insertion order; getRows returns this list itself, so later addRow calls show
     * up in it.
     */
    List<SimpleReportDataRow> m_rows = new ArrayList<SimpleReportDataRow>();

    /**
     * adds new row to data
     * @param row row to be addes
     */
    public void addRow(SimpleReportDataRow row) {
        m_rows.add(row);
    }

    /**
     * returns all rows for report.
     * for simple data we return all data we have stored
     * @return rows to be returned
     */
    public List<? extends ReportDataRow> getRows() {
        return m_rows;
    }
}
