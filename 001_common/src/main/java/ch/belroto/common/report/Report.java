package ch.belroto.common.report;

import java.util.List;
import java.util.Properties;

/**
 * this interface defines how data shall be saved.
 * 
 */
public interface Report {
	/** 
	 * sets the headers of the table. this is not the same as the header when formating
	 * @param headers
	 */
	void setHeaders(List<ReportHeaderColumn> headers);
	
	/**
	 * sets the data to be saved
	 * @param data data to be formated
	 */
	void setData(ReportData data);

	/**
	 * sets the parameters to be used.
	 * @param parametrers parameters to be used. 
	 */
	void setParameter(Properties parametrers);

	/**
	 * formats data set with {@link #setData}
	 * @return String formated string
	 * @throws ReportException Exception
	 */
    String formatData() throws ReportException;

}
