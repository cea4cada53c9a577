package com.naef.jnlua;

/**
 * Converts a Lua value to a Java value.
 * 
 * @param <T> the type of the Java value
 */
interface LuaValueConverter<T> {
	/**
	 * Converts the specified Lua value to a Java value of type
	 * <code>T</code>.
	 * 
	 * @param luaState a Lua state
	 * @param index a Lua stack index
	 * @return the converted Java value
	 */
	T convert(LuaState luaState, int index);
}
