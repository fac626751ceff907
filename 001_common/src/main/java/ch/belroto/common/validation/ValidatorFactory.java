/*
 * Maps a key to a Validator class named in the resource bundle sharing this class's fully
 * qualified name, then instantiates it through its no-argument constructor. A lazily created
 * singleton loads the bundle once. Each createValidator call returns a new instance and reports
 * every failure as a ValidatorException.
 */
package ch.belroto.common.validation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ValidatorFactory {
	private static ValidatorFactory m_instance ;
	private ResourceBundle m_res ;
	
	private ValidatorFactory()
	{
		m_res = ResourceBundle.getBundle(this.getClass().getName());
	}
	
	public static ValidatorFactory getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new ValidatorFactory();
		}
		return m_instance ;
	}
	
	public Validator createValidator(String className)
		throws ValidatorException
	{
		String implClass = null ;
		try {
			implClass= m_res.getString(className);
			// A bundle entry naming a non-Validator class fails the cast and lands in the general
			// catch.
			return (Validator)Class.forName(implClass).newInstance();
		}
		catch ( MissingResourceException e )
		{
			throw new ValidatorException("No Formater for "+className,e ) ;
		}
		catch ( InstantiationException e )
		{
			throw new ValidatorException("Error instantiating class for "+implClass, e);
		} 
		catch (IllegalAccessException e) 
		{
			throw new ValidatorException("Error instantiating class for "+implClass, e);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new ValidatorException("Class not found: "+implClass,e);
		}
		catch ( Exception e )
		{
			throw new ValidatorException("General Exception. ClassName: "+className,e);
		}
	}
	public Validator createValidator(Class c)
		throws ValidatorException
	{
		// Fully qualified name, so bundle keys look like java.lang.Integer, not Integer.
		return createValidator( c.getName());
	}

}
