package ch.belroto.common.report.format;

import ch.belroto.common.report.ReportException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * factory to build formater.
 * responsability of this class is to build the correct formater base on the passed java type
 * 
 */
public class FormaterFactory {
	
	/** recource for mapping between typename and formater name*/
	private ResourceBundle m_res = ResourceBundle.getBundle(getClass().getName());

	/**
	 * Lazily built single instance; the bundle, named after this class, maps full value class
	 * names to formater class names and is loaded once with it.
	 */
	private static FormaterFactory m_instance;
	
	/**
	 * private constructor for singleton pattern
	 */
	private FormaterFactory() {}
	
	/**
	 * return instance of this class
	 * @return instance of formater factory.
	 */
	public static FormaterFactory getInstance() {
		if (m_instance == null){
			m_instance = new FormaterFactory();
		}
		return m_instance;
	}
		
	/**
	 * creates the formater for a specific java type
	 * 
	 * @param className kasse name of java type
	 * @return new formater
	 * @throws ReportException Exception
	 */
	public ColumnFormater createFormater(String className) throws ReportException{
	    try{

	        String implClass = null;
	        try{
	            // Keys must match the class name exactly; an unmapped type ends up as "No Formater
	            // for" that name.
	            implClass = m_res.getString(className);

	            // The formater class needs a public no-argument constructor; each call returns a
	            // new instance.
	            return (ColumnFormater)Class.forName(implClass).newInstance();
	        } catch (MissingResourceException e) {
	            throw new ReportException("No Formater for " + className, e);
	        } catch (InstantiationException e) {
	            throw new ReportException("Error instantiating class for " + implClass, e);
	        } catch (IllegalAccessException e) {
	            throw new ReportException("Error instantiating class for " + implClass, e);
	        } catch (ClassNotFoundException e) {
	            throw new ReportException("Class not found: " + implClass, e);
	        } catch(Exception e){
	            throw new ReportException("General Exception. ClassName: " + className, e);
	        }
		} catch (Exception e) {
		    // The ReportExceptions thrown above are wrapped again, so their message appears after
		    // "Error creating formater: ".
		    throw new ReportException("Error creating formater: " + e.getMessage(), e);
		}
	}
}
