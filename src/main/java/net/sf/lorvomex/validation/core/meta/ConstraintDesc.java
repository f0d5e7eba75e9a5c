/*
 * Adds an int type code and a validity flag to an id and name.
 */
package net.sf.lorvomex.validation.core.meta;

public interface ConstraintDesc extends ObjectId{
	public int getType() ;
    public boolean isValid();
}
