package com.naef.jnlua;

/**
 * Function invoked with a Lua state.
 */
public interface JavaFunction {

	/**
	 * Invokes this function.
	 * 
	 * @param luaState
	 *            a Lua state
	 * @return an integer result
	 */
	int invoke(LuaState luaState);
}
