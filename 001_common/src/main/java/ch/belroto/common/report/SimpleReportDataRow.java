package ch.belroto.common.report;

import java.util.ArrayList;
import java.util.List;

/**
 * simple implementation for tabuler filedata
 * 
 */
public class SimpleReportDataRow implements ReportDataRow {

    /**
     * Values stay in insertion order, position n pairing with the n-th header; getColumns returns
     * this list itself.
     */
    ArrayList<Object> m_cols = new ArrayList<Object>();
    
    /**
     * add new column
     * @param col column to be added
     */
    public void addColumn(Object col) {
        m_cols.add(col);
    }
    
    /**
     * returns all columns in this row.
     * @return columns in this row
     */
    public List<?> getColumns() {
        return m_cols;
    }
    
}
