package com.naef.jnlua;

/**
 * Represents a Lua value.
 */
public interface LuaValueProxy {
	/**
	 * Returns the associated Lua state.
	 * 
	 * @return the associated Lua state
	 */
	LuaState getLuaState();

	/**
	 * Pushes the value represented by this object onto the stack of the
	 * associated Lua state.
	 */
	void pushValue();
}
