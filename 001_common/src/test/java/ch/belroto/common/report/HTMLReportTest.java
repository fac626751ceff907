/*
 * Tests HTMLReport on SimpleReportData: headers with alignments, rows of typed values, an escaped
 * title, an inline style file and a "Generated at" footer. It also checks that formatting fails
 * for a value type that has no formatter and for a style file that does not exist. The calls run
 * in this order: setHeaders, setData, setParameter, then formatData.
 */
package ch.belroto.common.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HTMLReportTest {

    /**
     * The expected numbers use commas for grouping and a dot for decimals, which holds under the
     * English default locale. The setting changes the JVM default for the rest of the run.
     */
    @BeforeAll
    public static void englishNumbers() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Adds each value as one column, in argument order.
     */
    private static SimpleReportDataRow row(Object... values) {
        SimpleReportDataRow row = new SimpleReportDataRow();
        for (Object value : values) {
            row.addColumn(value);
        }
        return row;
    }

    @Test
    public void formatsTitleHeadersRowsAndStyle(@TempDir Path dir) throws Exception {
        Path style = dir.resolve("report.css");
        Files.write(style, "td { color: red; }".getBytes());

        HTMLReport report = new HTMLReport();
        report.setHeaders(Arrays.asList(new ReportHeaderColumn("Name"),
                new ReportHeaderColumn("Points", ReportHeaderColumn.ALIGN_RIGHT),
                new ReportHeaderColumn("Date", ReportHeaderColumn.ALIGN_CENTER),
                new ReportHeaderColumn("Ratio")));
        SimpleReportData data = new SimpleReportData();
        // A date without a time of day prints as day.month.year only. A float prints with two
        // decimals: 12345.5 becomes "12,345.50".
        data.addRow(row("Ann & Bob", 1234567, new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), 12345.5f));
        // A date with a time prints with it as well. A double prints with four decimals, so
        // 12345.25 becomes "12,345.2500", and the long gets grouping commas.
        data.addRow(row("Cid", 9876543210L, new GregorianCalendar(2024, Calendar.MARCH, 5, 13, 4, 5).getTime(), 12345.25d));
        report.setData(data);
        Properties params = new Properties();
        params.setProperty(AbstractReport.PAR_TITLE, "Top <10>");
        params.setProperty(HTMLReport.PAR_STYLEFILE, style.toString());
        report.setParameter(params);

        String html = report.formatData();
        assertTrue(html.contains("<STYLE TYPE=\"text/css\">\ntd { color: red; }\n"));
        assertTrue(html.contains("<CAPTION>Top &lt;10&gt;</CAPTION>"));
        assertTrue(html.contains("<TH ALIGN=\"RIGHT\">Points</TH>"));
        // Each cell repeats its header's alignment, and headers without one become LEFT. Rows
        // alternate between the odd and even classes, and "&" is escaped.
        assertTrue(html.contains("<TR class=\"odd\">\n<TD ALIGN=\"LEFT\">Ann &amp; Bob</TD><TD ALIGN=\"RIGHT\">1,234,567</TD>"
                + "<TD ALIGN=\"CENTER\">05.03.2024</TD><TD ALIGN=\"LEFT\">12,345.50</TD>"));
        assertTrue(html.contains("<TR class=\"even\">\n<TD ALIGN=\"LEFT\">Cid</TD><TD ALIGN=\"RIGHT\">9,876,543,210</TD>"
                + "<TD ALIGN=\"CENTER\">05.03.2024 13:04:05</TD><TD ALIGN=\"LEFT\">12,345.2500</TD>"));
        assertTrue(html.contains("<P id=\"generated\">Generated at "));
    }

    @Test
    public void unknownTypesAndMissingStyleFilesFail(@TempDir Path dir) throws Exception {
        // BigDecimal has no formatter. The message wraps the inner text behind "Error creating
        // formater: ".
        ReportException e = assertThrows(ReportException.class,
                () -> new ReportHeaderColumn("x").formatValue(BigDecimal.ONE));
        assertEquals("Error creating formater: No Formater for java.math.BigDecimal", e.getMessage());

        HTMLReport report = new HTMLReport();
        report.setHeaders(Arrays.asList(new ReportHeaderColumn("x")));
        report.setData(new SimpleReportData());
        Properties params = new Properties();
        // The missing style file is only noticed when formatData runs, not when the parameter is
        // set.
        params.setProperty(HTMLReport.PAR_STYLEFILE, dir.resolve("none.css").toString());
        report.setParameter(params);
        assertThrows(ReportException.class, report::formatData);
    }
}
