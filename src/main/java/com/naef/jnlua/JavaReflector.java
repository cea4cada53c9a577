package com.naef.jnlua;

/**
 * Interface for objects which provide their own metamethods to Lua.
 */
public interface JavaReflector {
	/**
	 * Lua's metamethods.
	 */
	public enum Metamethod {
		INDEX, NEWINDEX, CALL, ADD, SUB, MUL, DIV, MOD, POW, UNM, CONCAT, LEN, EQ, LT, LE, TOSTRING
	}

	/**
	 * Returns the Java function implementing the specified metamethod.
	 * 
	 * @param metamethod
	 *           a metamethod
	 * @return the Java function implementing the specified metamethod
	 */
	JavaFunction getMetamethod(JavaReflector.Metamethod metamethod);
}
