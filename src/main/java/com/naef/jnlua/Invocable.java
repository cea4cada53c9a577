package com.naef.jnlua;

import java.lang.reflect.InvocationTargetException;

/**
 * Interface to a Java constructor or method.
 */
interface Invocable {
	/**
	 * Returns a human-readable description of this callable.
	 * 
	 * @return a human-readable description of this callable
	 */
	String getWhat();

	/**
	 * Returns the name of this callable.
	 * 
	 * @return the name of this callable
	 */
	String getName();

	/**
	 * Returns the declaring class of this callable.
	 * 
	 * @return the declaring class of this callable
	 */
	Class<?> getDeclaringClass();

	/**
	 * Returns the modifiers of this callable.
	 * 
	 * @return the modifiers of this callable
	 */
	int getModifiers();

	/**
	 * Returns {@code true} if this callable's last parameter takes a variable
	 * number of arguments, {@code false} otherwise.
	 * 
	 * @return {@code true} if this callable's last parameter takes a variable
	 *         number of arguments, {@code false} otherwise
	 */
	boolean isVarArgs();

	/**
	 * Returns this callable's parameter count.
	 * 
	 * @return this callable's parameter count
	 */
	int getParameterCount();

	/**
	 * Returns the type of the parameter with the specified index.
	 * 
	 * @param index
	 *            an index
	 * @return a parameter type
	 */
	Class<?> getParameterType(int index);

	/**
	 * Returns this callable's parameter types.
	 * 
	 * @return this callable's parameter types
	 */
	Class<?>[] getParameterTypes();

	/**
	 * Invokes this callable on the specified receiver with the specified
	 * arguments.
	 * 
	 * @param receiver
	 *            the receiver the method is invoked on
	 * @param args
	 *            the callable's argument list
	 * @return the callable's return value
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	Object invoke(Object receiver, Object... args)
			throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException;

	/**
	 * Returns the return type of this callable.
	 * 
	 * @return the return type of this callable
	 */
	Class<?> getReturnType();
	
	/**
	 * Returns {@code true} if this callable's return value is the raw return
	 * value.
	 * 
	 * @return {@code true} if this callable's return value is the raw return
	 *         value
	 */
	boolean isRawReturn();
}
