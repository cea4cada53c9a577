/*
 * Concrete unchecked Lua error carrying a message and an optional cause, both passed straight to
 * LuaException.
 */
package com.naef.jnlua;

public class LuaRuntimeException extends LuaException {
	private static final long serialVersionUID = 1L;

	public LuaRuntimeException(String message) {
		super(message);
	}

	public LuaRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
