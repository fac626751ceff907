/*
 * Supplies the rows that a report iterates when formatting.
 */
package ch.belroto.common.report;

import java.util.List;

public interface ReportData {
    public List<? extends ReportDataRow> getRows();
}
