package com.naef.jnlua;

/**
 * A {@link JavaFunction} with a name.
 */
public interface NamedJavaFunction extends JavaFunction {
	/**
	 * Returns the name of this function.
	 * 
	 * @return the name of this function
	 */
	String getName();
}
