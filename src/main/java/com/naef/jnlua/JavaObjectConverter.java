package com.naef.jnlua;

/**
 * Converts a Java value to a Lua value.
 * 
 * @param <T> the type of the Java value
 */
interface JavaObjectConverter<T> {
	/**
	 * Converts the specified Java value from <code>T</code> to a Lua value.
	 * 
	 * @param luaState a Lua state
	 * @param value a Java value
	 */
	void convert(LuaState luaState, T value);
}
