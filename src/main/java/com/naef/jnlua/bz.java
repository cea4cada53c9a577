package com.naef.jnlua;

/**
 * LuaException subtype created with a message and an optional cause.
 */
public class bz extends LuaException {
	private static final long serialVersionUID = 1L;

	public bz(String message) {
		super(message);
	}

	public bz(String message, Throwable cause) {
		super(message, cause);
	}
}
