package com.naef.jnlua;

/**
 * Interface for objects which provide their own metamethods to Lua.
 */
public interface ar {
	/**
	 * Returns the Java function implementing the specified metamethod.
	 * 
	 * @param metamethod
	 *           a metamethod
	 * @return the Java function implementing the specified metamethod
	 */
	JavaFunction getMetamethod(JavaReflector.Metamethod metamethod);
}
