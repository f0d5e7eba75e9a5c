/*
 * Adds an int index to an object's id and name.
 */
package net.sf.lorvomex.validation.core.meta;

public interface ConstraintIndexable extends ObjectId{
    public int getIndex() ;
}
