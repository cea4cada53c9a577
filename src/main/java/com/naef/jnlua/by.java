package com.naef.jnlua;

/**
 * Unchecked base exception; subclasses supply a message, a cause, or both.
 */
public abstract class by extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public by(String message) {
		super(message);
	}

	public by(String message, Throwable cause) {
		super(message, cause);
	}

	public by(Throwable cause) {
		super(cause);
	}
}
