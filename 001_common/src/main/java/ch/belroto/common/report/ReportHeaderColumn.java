package ch.belroto.common.report;

import ch.belroto.common.report.format.ColumnFormater;
import ch.belroto.common.report.format.FormaterFactory;

/**
 * simple class representing one column in a table
 * 
 */
public class ReportHeaderColumn {
    
    /** align left */
    public static final int ALIGN_LEFT = 0;
    /** align center*/
    public static final int ALIGN_CENTER = 1;
    /** align right*/
    public static final int ALIGN_RIGHT = 2;

    
    private String m_name;
    /**
     * Expected to be ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT; the setters do not check this.
     */
    private int m_align;
    
    /**
     *  constructor
     * @param pattern text column name
     * @throws ReportException Exception
     */
    public ReportHeaderColumn(String pattern) throws ReportException {
        m_name = pattern;
        m_align = ALIGN_LEFT;
    }
    
    /**
     *  constructor
     * @param pattern text column name
     * @param align text column alignment
     * @throws ReportException Exception
     */
    public ReportHeaderColumn(String pattern, int align) throws ReportException {
        m_name = pattern;
        m_align = align;
    }
    
    /**
     * @return Returns the mname.
     */
    public String getName() {
        return m_name;
    }
    /**
     * @param mname The mname to set.
     */
    public void setName(String mname) {
        this.m_name = mname;
    }
    /**
     * @return Returns the malign.
     */
    public int getAlign() {
        return m_align;
    }
    /**
     * @param malign The malign to set.
     */
    public void setAlign(int malign) {
        this.m_align = malign;
    }
    
    /**
     * formats the value, using the formater returned
     * @param value value to be formatet
     * @return String formatted string
     * @throws ReportException Exception
     */
    public String formatValue(Object value) throws ReportException {
        // The formater is chosen by the exact runtime class name of the value, e.g.
        // java.lang.Integer, and created anew for every cell. A subclass needs its own entry in
        // the factory's bundle, and a null value throws NullPointerException here.
        ColumnFormater f = FormaterFactory.getInstance().createFormater(value.getClass().getName());
        return f.formatValue(value);
    }
}
