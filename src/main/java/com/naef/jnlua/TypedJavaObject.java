package com.naef.jnlua;

/**
 * Interface for object references.
 */
public interface TypedJavaObject {
	/**
	 * Returns the type of the referenced object.
	 * 
	 * @return the type of the referenced object
	 */
	Class<?> getType();
	
	/**
	 * Returns the referenced object.
	 * 
	 * @return the referenced object
	 */
	Object getObject();
	
	/**
	 * Returns {@code true} for a strong reference, {@code false} for a weak
	 * reference.
	 * 
	 * @return {@code true} for a strong reference, {@code false} for a weak
	 *         reference
	 */
	boolean isStrong();
}
