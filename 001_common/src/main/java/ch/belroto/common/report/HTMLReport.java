package ch.belroto.common.report;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * html report class. The result of the formateData is a html file containing a table with the info
 * 
 */
public class HTMLReport extends AbstractReport {

	/**
	 * Header order fixes column order: the n-th header formats the n-th value of every row.
	 */
	private Collection<ReportHeaderColumn>       m_headers;
	private ReportData      m_data;
	private String m_stylefile;

	/**
	 * define the file to be used for styles. this file is optional and 
	 * has no effect if not set
	 */
	public static final String PAR_STYLEFILE = "stylefile";
	
	private final String CSS_ID_REPORT = "report";
	private final String CSS_ID_ROW_ODD = "odd";
	private final String CSS_ID_ROW_EVEN = "even";
	
	
	/**
	 * sets the header for this html. use havve a col for each value in the data
	 * @param headers collection with headers. That order will be used for the cols 
	 */
	public void setHeaders(List<ReportHeaderColumn> headers) {
		m_headers = headers;
	}

	/**
	 * sets the data to be used. Version for SimpleData is possible 
	 * @param data
	 */
	public void setData(ReportData data) {
		m_data = data;	
	}

	/** {@inheritDoc} */
	@Override
	public void setParameter(Properties parameter) {
		super.setParameter(parameter);
		// The title is set through super; a missing stylefile means no HEAD section is written.
		m_stylefile = parameter.getProperty(PAR_STYLEFILE); 
	}

	/**
	 * Returns null without a style file, otherwise the file text with every line ended by a
	 * newline.
	 */
	private String readStyleFile()  throws ReportException {
		try{
			if (m_stylefile == null) {
				return null;
			};
			String text= new String();
			try (BufferedReader in = new BufferedReader(new FileReader(m_stylefile))) {
				String zeile       = in.readLine();
				while (zeile != null) {
					text += zeile + "\n";
					zeile = in.readLine();
				}
			}
			return text;
		} catch (FileNotFoundException e) {
			throw new ReportException("File not found: " + m_stylefile, e );
		} catch (IOException e) {
			throw new ReportException("Error reading file: " + e.getMessage(), e);
		}
	}
	
	/**
	 * A value other than the three ALIGN constants yields ALIGN="".
	 */
	private String getAlignCode(int align) {
		String out = "ALIGN=\"";
		switch (align) {
			case ReportHeaderColumn.ALIGN_LEFT:
				out += "LEFT";
				break;
			case ReportHeaderColumn.ALIGN_CENTER:
				out += "CENTER";
				break;
			case ReportHeaderColumn.ALIGN_RIGHT:
				out += "RIGHT";
				break;
		}
		out += "\"";

		return out;
	}

	/**
	 * Escapes the five HTML-special characters so values render as text; a null argument throws,
	 * which is why callers wrap values in String.valueOf.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '&':
					sb.append("&amp;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&#39;");
					break;
				default:
					sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/** {@inheritDoc} */
	public String formatData() throws ReportException {
		StringBuffer out = new StringBuffer();
		out.append("<HTML>\n");

		// set style data
		String styleText = readStyleFile();
		// The style text is inserted verbatim into the STYLE element.
		if (styleText != null) {
			out.append("<HEAD>\n");
			out.append("<STYLE TYPE=\"text/css\">\n");
			out.append(styleText + "\n");
			out.append("</STYLE>\n");			
			out.append("</HEAD>\n");			
		}	

		out.append("<BODY>\n");
		out.append("<TABLE class=\"" + CSS_ID_REPORT + "\">\n");
		
		// String.valueOf turns a null title into the text "null".
		out.append("<CAPTION>" + escapeHtml(String.valueOf(m_title)) + "</CAPTION>");
		
		out.append("<THEAD>\n");
		out.append("<TR>\n");

		for( ReportHeaderColumn c : m_headers) {
			out.append("<TH " + getAlignCode(c.getAlign()) + ">");
			out.append(escapeHtml(String.valueOf(c.getName())));
			out.append("</TH>\n");			
		}
		
		out.append("</TR>\n");
		
		out.append("</THEAD>\n");
		out.append("<TBODY>\n");
		
		// Counting starts at 1, so the first row gets class "odd", the second "even".
		int rowNr = 1;
		for(ReportDataRow row : m_data.getRows()) {
			String rowClass = rowNr % 2 == 1 ? CSS_ID_ROW_ODD : CSS_ID_ROW_EVEN;
			
			out.append("<TR class=\"" + rowClass + "\">\n");
	
			int col = 0;
			for( ReportHeaderColumn c : m_headers) {
				out.append("<TD " + getAlignCode(c.getAlign()) + ">");
				// A row needs at least as many values as there are headers, else get(col) throws
				// IndexOutOfBoundsException; extra values are ignored.
				out.append(escapeHtml(String.valueOf(c.formatValue(row.getColumns().get(col)))));
				out.append("</TD>");
				col++;
			}
			
			out.append("</TR>\n");
			
			rowNr++;
		}
		
		out.append("</TBODY>");
		out.append("</TABLE>");
		out.append("<P id=\"generated\">"); 
		// The timestamp is local time at the moment of formatting.
		out.append("Generated at " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()));
		out.append("</P>");
		
		out.append("</BODY></HTML>");
		return out.toString();
	}

}
