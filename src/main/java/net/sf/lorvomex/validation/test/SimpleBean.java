/*
 * Nested test bean whose single field carries two InString constraints.
 */
package net.sf.lorvomex.validation.test;

import net.sf.lorvomex.validation.InString;
import net.sf.lorvomex.validation.config.ConstraintID;

public class SimpleBean {

	/**
	 * The ConstraintID name fills {name} in the first InString message.
	 */
	@ConstraintID(name="VAILDのなか", index=-4)
	@InString.List(value={
			@InString(value="A", message="{name}のほうになる"),
			@InString(value="B")
	})

	private String a = "fasdfasdfa";
}
