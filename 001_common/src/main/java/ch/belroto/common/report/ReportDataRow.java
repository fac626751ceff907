/*
 * One table row; report columns read its values by position.
 */
package ch.belroto.common.report;

import java.util.List;

public interface ReportDataRow {
    public List<?> getColumns();
}
