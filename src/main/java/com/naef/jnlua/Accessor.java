package com.naef.jnlua;

/**
 * Reads and writes the value of a Java field from and to Lua.
 */
interface Accessor {
	/**
	 * Reads the value of the field of the specified instance and pushes it
	 * onto the stack of the specified Lua state.
	 * 
	 * @param luaState
	 *            a Lua state
	 * @param javaObject
	 *            an instance
	 */
	void read(LuaState luaState, Object javaObject);
	
	/**
	 * Returns {@code true} if the field is static, {@code false} otherwise.
	 * 
	 * @return {@code true} if the field is static, {@code false} otherwise
	 */
	boolean isStatic();
	
	/**
	 * Returns {@code true} if the field is not static, {@code false} otherwise.
	 * 
	 * @return {@code true} if the field is not static, {@code false} otherwise
	 */
	boolean isNotStatic();
	
	/**
	 * Writes the field of the specified instance from the stack of the
	 * specified Lua state.
	 * @param luaState a Lua state
	 * @param javaObject an instance
	 */
	void write(LuaState luaState, Object javaObject);
}
