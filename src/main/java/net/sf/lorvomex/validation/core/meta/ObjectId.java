/*
 * Exposes a string id and a name, shared by the descriptor interfaces.
 */
package net.sf.lorvomex.validation.core.meta;

public interface ObjectId {
	public String getId();
	public String getName();
}
