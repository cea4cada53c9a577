/*
 * Unchecked base for Lua errors; being abstract, it is only thrown through subclasses such as
 * LuaRuntimeException.
 */
package com.naef.jnlua;

public abstract class LuaException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public LuaException(String message) {
		super(message);
	}

	public LuaException(String message, Throwable cause) {
		super(message, cause);
	}

	public LuaException(Throwable cause) {
		super(cause);
	}
}
