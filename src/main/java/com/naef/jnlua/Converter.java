package com.naef.jnlua;

/**
 * Converts values between Lua and Java.
 */
public interface Converter {
	/**
	 * Converts the value at the specified index on the stack of the provided
	 * {@code luaState} to an object of the requested type.
	 * 
	 * @param luaState
	 *            a Lua state
	 * @param index
	 *            an index
	 * @param type
	 *            a type
	 * @return the converted object
	 */
	<T> T convertLuaValue(LuaState luaState, int index, Class<T> type);

	/**
	 * Determines the type distance between the value at the specified index
	 * and the requested type.
	 * 
	 * @param luaState
	 *            a Lua state
	 * @param index
	 *            an index
	 * @param type
	 *            a type
	 * @return the type distance
	 */
	int getTypeDistance(LuaState luaState, int index, Class<?> type);

	/**
	 * Pushes a value representing the provided {@code javaObject} on the stack
	 * of the provided {@code luaState}.
	 * 
	 * @param luaState
	 *            a Lua state
	 * @param javaObject
	 *            a Java object
	 */
	void convertJavaObject(LuaState luaState, Object javaObject);
}
