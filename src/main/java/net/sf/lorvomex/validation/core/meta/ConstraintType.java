/*
 * Integer codes for member kinds: FIELD is 0 and PROPERTY is 1.
 */
package net.sf.lorvomex.validation.core.meta;

public interface ConstraintType {
	public static final int 
	FIELD    = 0x0000,
	PROPERTY = 0x0001;
}
